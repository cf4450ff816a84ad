package com.sun.hss.services.job.xml;

import javax.xml.bind.Element;

/**
 * <p>Java content class for JOB_RESULTS element declaration.
 * This class encapsulate descendant elements JOB_RESULT
 * 
 * <p>
 * @see JOBRESULTSType
 * @see ObjectFactory#createJOBRESULTS
 */
public interface JOBRESULTS
    extends Element, JOBRESULTSType
{



}
