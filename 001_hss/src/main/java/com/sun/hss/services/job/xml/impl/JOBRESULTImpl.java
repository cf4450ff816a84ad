/*
 * Binds the JOB_RESULT element, which has no namespace, on top of the content model of its
 * superclass. serializeBody writes the element's own start and end tags and lets the superclass
 * fill in its namespace URIs, attributes and body. The nested Unmarshaller is a small state
 * machine. State 0 waits for the JOB_RESULT start tag, and state 1 hands a ServerName child to the
 * superclass's unmarshaller, which resumes this one in state 2. The matching end tag then moves it
 * to state 3. In state 3 every later event is returned to the parent handler.
 */
package com.sun.hss.services.job.xml.impl;

import com.sun.hss.services.job.xml.JOBRESULT;
import com.sun.hss.services.job.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.hss.services.job.xml.impl.runtime.UnmarshallableObject;
import com.sun.hss.services.job.xml.impl.runtime.UnmarshallingContext;
import com.sun.hss.services.job.xml.impl.runtime.UnmarshallingEventHandler;
import com.sun.hss.services.job.xml.impl.runtime.ValidatableObject;
import com.sun.hss.services.job.xml.impl.runtime.XMLSerializable;
import com.sun.hss.services.job.xml.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class JOBRESULTImpl
    extends JOBRESULTTypeImpl
    implements JOBRESULT, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public final static Class version = com.sun.hss.services.job.xml.impl.JAXBVersion.class;
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return com.sun.hss.services.job.xml.JOBRESULT.class;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "JOB_RESULT";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.hss.services.job.xml.impl.JOBRESULTImpl.Unmarshaller(context);
    }

    /**
     * The order of calls matters: the superclass's namespace URIs come before endNamespaceDecls,
     * and its attributes come before endAttributes. Only after that is the body written, so the
     * superclass output lands inside this start tag.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "JOB_RESULT");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty because serializeBody already writes the superclass's attributes inside this
     * element's own tag, so nothing goes outside it.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return com.sun.hss.services.job.xml.JOBRESULT.class;
    }

    /**
     * The grammar is deserialized on the first call and kept in the static field. Each later call,
     * from any instance, reuses it and only wraps it in a new declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Runs the public constructor first, then overwrites the state it set up, so parsing can
         * resume in the middle of the element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return (com.sun.hss.services.job.xml.impl.JOBRESULTImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Names are compared with ==, so they must be the very same String instances as the
            // literals, such as interned strings. Any event that matches no case falls through to
            // the superclass handler.
            switch (state) {
                case  0 :
                    if ("JOB_RESULT" == ___local) {
                        if ("" == ___uri) {
                            // These attributes stay pushed until the matching end tag pops them in
                            // state 2.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                    }
                    break;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  1 :
                    if ("ServerName" == ___local) {
                        if ("" == ___uri) {
                            // The superclass's unmarshaller parses ServerName and the rest of the
                            // content into this same object. When it finishes, this handler
                            // continues in state 2.
                            spawnHandlerFromEnterElement((((com.sun.hss.services.job.xml.impl.JOBRESULTTypeImpl)com.sun.hss.services.job.xml.impl.JOBRESULTImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                    }
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Only state 2, once the child content is done, accepts the closing JOB_RESULT tag. An
            // end tag in state 0 or 1 goes to the superclass handler.
            switch (state) {
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  2 :
                    if ("JOB_RESULT" == ___local) {
                        if ("" == ___uri) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                    }
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Attributes are handled here only after the element has closed. In every other state
            // they go to the superclass handler.
            switch(state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default :
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch(state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default :
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        /**
         * Text is ignored in every state except 3, where it is passed back to the parent. A
         * RuntimeException raised while doing so is sent to handleUnexpectedTextException rather
         * than thrown to the caller.
         */
        public void handleText(String value) throws SAXException {
            try {
BlockHandler: 
                do {
                    switch(state) {
                        case  3 :
                            revertToParentFromText(value);
                            break BlockHandler;
                        default :
                            break BlockHandler;
                    }
                } while (false);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
