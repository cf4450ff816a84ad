/*
 * Binds one XML element named StdOut, in no namespace, to a Java object that holds its text
 * content as a single String. Serialization writes the start tag, no namespace declarations or
 * attributes, the text and then the end tag through the serializer context. Unmarshalling runs
 * through the inner Unmarshaller, a small state machine driven by SAX-style callbacks: state 0
 * waits for the StdOut start tag, 1 waits for text, 2 waits for the end tag, and 3 passes every
 * later event to the parent handler. The text goes straight into the outer object's _Value field,
 * which the inner class reaches through StdOutImpl.this.
 */
package com.sun.hss.services.job.xml.impl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StdOutImpl implements com.sun.hss.services.job.xml.StdOut, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, com.sun.hss.services.job.xml.impl.runtime.UnmarshallableObject, com.sun.hss.services.job.xml.impl.runtime.XMLSerializable, com.sun.hss.services.job.xml.impl.runtime.ValidatableObject
{

    /**
     * Text content of the element; null until it is set by the one-argument constructor, by
     * setValue or by unmarshalling.
     */
    protected String _Value;
    public final static Class version = com.sun.hss.services.job.xml.impl.JAXBVersion.class;

    public StdOutImpl() {
    }

    public StdOutImpl(String _Value) {
        this._Value = _Value;
    }

    private static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return com.sun.hss.services.job.xml.StdOut.class;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "StdOut";
    }

    public String getValue() {
        return _Value;
    }

    public void setValue(String value) {
        _Value = value;
    }

    public com.sun.hss.services.job.xml.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.hss.services.job.xml.impl.runtime.UnmarshallingContext context) {
        return new StdOutImpl.Unmarshaller(context);
    }

    public void serializeBody(com.sun.hss.services.job.xml.impl.runtime.XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "StdOut");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // A conversion failure is reported through the runtime Util helper rather than thrown,
            // and the end tag is still written afterwards.
            context.text(((String) _Value), "Value");
        } catch (Exception e) {
            com.sun.hss.services.job.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    public void serializeAttributes(com.sun.hss.services.job.xml.impl.runtime.XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(com.sun.hss.services.job.xml.impl.runtime.XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is built on the first call and then reused through the static field by every
        // later call and every instance.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    public class Unmarshaller
        extends com.sun.hss.services.job.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(com.sun.hss.services.job.xml.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller start the machine at a given state instead of 0.
         */
        protected Unmarshaller(com.sun.hss.services.job.xml.impl.runtime.UnmarshallingContext context, int start) {
            this(context);
            this.state = start;
        }

        public Object owner() {
            return StdOutImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int state = this.state;
            if (state!= 3) {
                // Only a StdOut start tag in state 0 is consumed. Its attributes are pushed so
                // that the popAttributes in leaveElement keeps the context's attribute stack
                // balanced. Any other start tag goes to the superclass handler.
                if ((((state == 0)&&("StdOut" == ___local))&&("" == ___uri))) {
                    context.pushAttributes(__atts, true);
                    this.state = 1;
                    return ;
                }
            } else {
                // In state 3 the element is complete, so the event belongs to the enclosing
                // content and is handed back to the parent handler.
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int state = this.state;
            if (state!= 3) {
                // The end tag is accepted only after text has been read (state 2). An end tag that
                // comes straight after the start tag, while still in state 1, falls through to the
                // superclass.
                if ((((state == 2)&&("StdOut" == ___local))&&("" == ___uri))) {
                    context.popAttributes();
                    this.state = 3;
                    return ;
                }
            } else {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int state = this.state;
            // Before completion every attribute event goes to the superclass, since this element
            // consumes none itself.
            if (state!= 3) {
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } else {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int state = this.state;
            if (state!= 3) {
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } else {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                final int state = this.state;
                if (state!= 3) {
                    // Only text arriving in state 1 is stored, and that moves the machine to 2.
                    // Text in state 0 or 2 is dropped without error.
                    if (state == 1) {
                        eatText1(value);
                        this.state = 2;
                        return ;
                    }
                    return ;
                } else {
                    revertToParentFromText(value);
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // The text is stored exactly as received, with no trimming or type conversion.
                _Value = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    /**
     * Shared by all instances; null until createRawValidator first runs.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

}
