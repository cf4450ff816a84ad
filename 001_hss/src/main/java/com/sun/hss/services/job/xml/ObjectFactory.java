package com.sun.hss.services.job.xml;

import com.sun.hss.services.job.xml.impl.JOBRESULTImpl;
import com.sun.hss.services.job.xml.impl.JOBRESULTSImpl;
import com.sun.hss.services.job.xml.impl.JOBRESULTSTypeImpl;
import com.sun.hss.services.job.xml.impl.JOBRESULTTypeImpl;
import com.sun.hss.services.job.xml.impl.KeyImpl;
import com.sun.hss.services.job.xml.impl.MessageImpl;
import com.sun.hss.services.job.xml.impl.ParamImpl;
import com.sun.hss.services.job.xml.impl.ServerNameImpl;
import com.sun.hss.services.job.xml.impl.StatusImpl;
import com.sun.hss.services.job.xml.impl.StdErrImpl;
import com.sun.hss.services.job.xml.impl.StdOutImpl;
import com.sun.hss.services.job.xml.impl.runtime.DefaultJAXBContextImpl;
import com.sun.hss.services.job.xml.impl.runtime.GrammarInfo;
import com.sun.hss.services.job.xml.impl.runtime.GrammarInfoImpl;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

/**
 * <p>JAXB object factory and context for the job result schema.
 */
public class ObjectFactory
    extends DefaultJAXBContextImpl
{

    /**
     * Maps each content interface Class to the name of its implementation class. It holds eleven
     * entries, both element and type interfaces.
     */
    private static HashMap defaultImplementations = new HashMap();
    /**
     * Maps a root tag name in the empty namespace to its element interface. The two *Type
     * interfaces have no entry, so they cannot appear as document roots.
     */
    private static HashMap rootTagMap = new HashMap();
    /**
     * Static initializers run in textual order. Both maps exist here but are still empty, and the
     * static block below fills them afterwards.
     */
    public final static GrammarInfo grammarInfo = new GrammarInfoImpl(rootTagMap, defaultImplementations, ObjectFactory.class);
    public final static Class version = com.sun.hss.services.job.xml.impl.JAXBVersion.class;

    static {

        defaultImplementations.put(Status.class, "com.sun.hss.services.job.xml.impl.StatusImpl");
        defaultImplementations.put(Message.class, "com.sun.hss.services.job.xml.impl.MessageImpl");
        defaultImplementations.put(StdOut.class, "com.sun.hss.services.job.xml.impl.StdOutImpl");
        defaultImplementations.put(JOBRESULT.class, "com.sun.hss.services.job.xml.impl.JOBRESULTImpl");
        defaultImplementations.put(StdErr.class, "com.sun.hss.services.job.xml.impl.StdErrImpl");
        defaultImplementations.put(Param.class, "com.sun.hss.services.job.xml.impl.ParamImpl");
        defaultImplementations.put(JOBRESULTS.class, "com.sun.hss.services.job.xml.impl.JOBRESULTSImpl");
        defaultImplementations.put(ServerName.class, "com.sun.hss.services.job.xml.impl.ServerNameImpl");
        defaultImplementations.put(JOBRESULTSType.class, "com.sun.hss.services.job.xml.impl.JOBRESULTSTypeImpl");
        defaultImplementations.put(JOBRESULTType.class, "com.sun.hss.services.job.xml.impl.JOBRESULTTypeImpl");
        defaultImplementations.put(Key.class, "com.sun.hss.services.job.xml.impl.KeyImpl");
        // QName("", ...) means the tag must carry no namespace. Each element here is mapped to the
        // same Class object registered in defaultImplementations above.
        rootTagMap.put(new QName("", "Key"), Key.class);
        rootTagMap.put(new QName("", "Status"), Status.class);
        rootTagMap.put(new QName("", "ServerName"), ServerName.class);
        rootTagMap.put(new QName("", "Param"), Param.class);
        rootTagMap.put(new QName("", "StdErr"), StdErr.class);
        rootTagMap.put(new QName("", "JOB_RESULTS"), JOBRESULTS.class);
        rootTagMap.put(new QName("", "Message"), Message.class);
        rootTagMap.put(new QName("", "StdOut"), StdOut.class);
        rootTagMap.put(new QName("", "JOB_RESULT"), JOBRESULT.class);
    }

    /**
     * Every instance shares the one static grammarInfo.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * <p>See the main spec.
     *           
     */
    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(String name)
        throws PropertyException
    {
        return super.getProperty(name);
    }

    public void setProperty(String name, Object value)
        throws PropertyException
    {
        super.setProperty(name, value);
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public Status createStatus()
        throws JAXBException
    {
        // The create methods construct implementation classes directly rather than through
        // defaultImplementations. Replacing an implementation means changing both this method and
        // the map entry.
        return new StatusImpl();
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public Status createStatus(int value)
        throws JAXBException
    {
        // Sets the value at construction; the no-argument form leaves it to a later setValue.
        return new StatusImpl(value);
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public Message createMessage()
        throws JAXBException
    {
        return new MessageImpl();
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public Message createMessage(String value)
        throws JAXBException
    {
        return new MessageImpl(value);
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public StdOut createStdOut()
        throws JAXBException
    {
        return new StdOutImpl();
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public StdOut createStdOut(String value)
        throws JAXBException
    {
        return new StdOutImpl(value);
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public JOBRESULT createJOBRESULT()
        throws JAXBException
    {
        // JOBRESULT and JOBRESULTS have no value-taking form; their content is set through the
        // JOBRESULTType and JOBRESULTSType accessors.
        return new JOBRESULTImpl();
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public StdErr createStdErr()
        throws JAXBException
    {
        return new StdErrImpl();
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public StdErr createStdErr(String value)
        throws JAXBException
    {
        return new StdErrImpl(value);
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public Param createParam()
        throws JAXBException
    {
        return new ParamImpl();
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public Param createParam(String value)
        throws JAXBException
    {
        return new ParamImpl(value);
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public JOBRESULTS createJOBRESULTS()
        throws JAXBException
    {
        return new JOBRESULTSImpl();
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public ServerName createServerName()
        throws JAXBException
    {
        return new ServerNameImpl();
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public ServerName createServerName(String value)
        throws JAXBException
    {
        return new ServerNameImpl(value);
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public JOBRESULTSType createJOBRESULTSType()
        throws JAXBException
    {
        return new JOBRESULTSTypeImpl();
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public JOBRESULTType createJOBRESULTType()
        throws JAXBException
    {
        return new JOBRESULTTypeImpl();
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public Key createKey()
        throws JAXBException
    {
        return new KeyImpl();
    }

    /**
     * Create a new instance of the specified Java content interface.
     *           
     */
    public Key createKey(String value)
        throws JAXBException
    {
        return new KeyImpl(value);
    }

}
