/*
 * Maps an unqualified JOB_RESULTS XML element onto an object whose content is handled by
 * JOBRESULTSTypeImpl. Writing wraps the superclass's namespace URIs, attributes and body in a
 * JOB_RESULTS start and end tag. Reading goes through the inner Unmarshaller state machine: state
 * 0 waits for the JOB_RESULTS start tag, state 1 passes a JOB_RESULT child to the superclass's
 * unmarshaller, state 2 waits for the closing tag, and state 3 returns every later event to the
 * parent handler. Validation uses a grammar held in a static field that all instances share.
 */
package com.sun.hss.services.job.xml.impl;

import com.sun.hss.services.job.xml.JOBRESULTS;
import com.sun.hss.services.job.xml.impl.runtime.UnmarshallableObject;
import com.sun.hss.services.job.xml.impl.runtime.ValidatableObject;
import com.sun.hss.services.job.xml.impl.runtime.XMLSerializable;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

public class JOBRESULTSImpl extends JOBRESULTSTypeImpl implements JOBRESULTS, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    public final static Class version = com.sun.hss.services.job.xml.impl.JAXBVersion.class;

    /**
     * The calls follow the serializer's phases in order: namespace declarations, then attributes,
     * then content, with each phase closed before the next one starts.
     */
    public void serializeBody(com.sun.hss.services.job.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "JOB_RESULTS");
        // Calls super explicitly because this class's own serializeURIs and serializeAttributes
        // are empty, so calling them here would write nothing.
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Left empty so the wrapper element adds nothing of its own; the content type's attributes are
     * written through the super call in serializeBody.
     */
    public void serializeAttributes(com.sun.hss.services.job.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {

    }

    public void serializeURIs(com.sun.hss.services.job.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {

    }

    public Class getPrimaryInterface() {
        return com.sun.hss.services.job.xml.JOBRESULTS.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is built on the first call, stored in the static field and reused by later
        // calls and other instances.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Event handler whose state field tracks progress through the element; any event that its
     * current state does not match is passed to the superclass handler.
     */
    public class Unmarshaller
        extends com.sun.hss.services.job.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(com.sun.hss.services.job.xml.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume parsing partway through the element by choosing the starting state.
         */
        protected Unmarshaller(com.sun.hss.services.job.xml.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, so the content handler spawned in state 1 fills this
         * same object.
         */
        public Object owner() {
            return JOBRESULTSImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            // The loop body runs once; the trailing break turns every unmatched case into a
            // fall-through to the superclass call below.
            while (true) {
                switch (state) {
                    case  0 :
                        if (("JOB_RESULTS" == ___local)&&("" == ___uri)) {
                            // These attributes stay pushed until the matching popAttributes when
                            // the element closes in state 2.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        if (("JOB_RESULT" == ___local)&&("" == ___uri)) {
                            // The superclass's Unmarshaller, created on this same object, reads
                            // the content; when it returns control, parsing continues in state 2.
                            spawnHandlerFromEnterElement(((com.sun.hss.services.job.xml.impl.runtime.UnmarshallingEventHandler) ((JOBRESULTSTypeImpl) JOBRESULTSImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        if (("JOB_RESULT" == ___local)&&("" == ___uri)) {
                            spawnHandlerFromEnterElement(((com.sun.hss.services.job.xml.impl.runtime.UnmarshallingEventHandler) ((JOBRESULTSTypeImpl) JOBRESULTSImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        break;
                    case  3 :
                        // State 3 means the element has ended, so the event belongs to the
                        // enclosing handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  2 :
                        if (("JOB_RESULTS" == ___local)&&("" == ___uri)) {
                            // Balances the pushAttributes made when the element opened in state 0.
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            while (true) {
                switch (state) {
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is dropped in every state except 3. A RuntimeException from handing text back to
         * the parent goes to handleUnexpectedTextException and is not thrown to the caller.
         */
        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            while (true) {
                try {
                    switch (state) {
                        case  3 :
                            revertToParentFromText(value);
                            break;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
                break;
            }
        }

    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return com.sun.hss.services.job.xml.JOBRESULTS.class;
    }

    /**
     * Shared by all instances and filled lazily by createRawValidator.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * This namespace and the local name below match the strings that serializeBody writes and the
     * unmarshaller checks for.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "JOB_RESULTS";
    }

    /**
     * Each call returns a new handler, so separate parses do not share state.
     */
    public com.sun.hss.services.job.xml.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.hss.services.job.xml.impl.runtime.UnmarshallingContext context) {
        return new JOBRESULTSImpl.Unmarshaller(context);
    }

}
