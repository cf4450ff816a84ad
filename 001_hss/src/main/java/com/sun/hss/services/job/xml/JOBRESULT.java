package com.sun.hss.services.job.xml;

import javax.xml.bind.Element;

/**
 * <p>Java content class for JOB_RESULT element declaration.
 * <p>
 * @see JOBRESULTType
 * @see ObjectFactory#createJOBRESULT
 */
public interface JOBRESULT
    extends Element, JOBRESULTType
{



}
