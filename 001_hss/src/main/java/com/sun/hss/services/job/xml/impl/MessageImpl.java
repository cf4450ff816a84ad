/*
 * Holds the text content of a Message element with no namespace and moves it to and from XML. The
 * outer object keeps a single string value, and serializeBody writes it out as the element's text.
 * The inner Unmarshaller is a small state machine that accepts a Message start tag, stores one
 * text event as the value and matches the end tag. After that it hands every later event back to
 * its parent handler. createRawValidator builds the grammar once into a static field that all
 * instances share.
 */
package com.sun.hss.services.job.xml.impl;

import com.sun.hss.services.job.xml.Message;
import com.sun.hss.services.job.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.hss.services.job.xml.impl.runtime.UnmarshallableObject;
import com.sun.hss.services.job.xml.impl.runtime.UnmarshallingContext;
import com.sun.hss.services.job.xml.impl.runtime.UnmarshallingEventHandler;
import com.sun.hss.services.job.xml.impl.runtime.Util;
import com.sun.hss.services.job.xml.impl.runtime.ValidatableObject;
import com.sun.hss.services.job.xml.impl.runtime.XMLSerializable;
import com.sun.hss.services.job.xml.impl.runtime.XMLSerializer;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MessageImpl implements Message, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Element text; it stays null until the constructor, setValue or the unmarshaller stores a
     * value.
     */
    protected String _Value;
    public final static java.lang.Class version = JAXBVersion.class;
    /**
     * Grammar cache, filled on the first createRawValidator call and then reused by every
     * instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return Message.class;
    }

    /**
     * With the local name below, this names the element as Message with an empty namespace URI,
     * the same pair that the unmarshaller checks and serializeBody writes.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "Message";
    }

    public MessageImpl() {
        super();
    }

    public MessageImpl(final String _Value) {
        super();
        this._Value = _Value;
    }

    public String getValue() {
        return this._Value;
    }

    public void setValue(String value) {
        this._Value = value;
    }

    /**
     * Each call returns a fresh handler bound to this instance, so text read during unmarshalling
     * is stored here.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MessageImpl.Unmarshaller(context);
    }

    /**
     * Writes the start tag, then ends the namespace-declaration and attribute phases with nothing
     * in them, then writes the text; the attribute and URI hooks below are empty because the
     * element has neither.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "Message");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(((String) _Value), "Value");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return Message.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only on the first call; later calls reuse it but still get a
        // new declaration object each time.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 waits for the Message start tag, 1 is inside it waiting for text, 2 has read the
     * text and waits for the end tag, and 3 is finished, so every event is passed back to the
     * parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller start the machine in a given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return MessageImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0:
                    {
                        // Only a Message tag with an empty URI is accepted here; any other tag, or
                        // any start tag in states 1 or 2, falls through to the base class.
                        if (("Message" == ___local)&&("" == ___uri)) {
                            // Attributes pushed here are popped at the matching end tag in state
                            // 2, so the two calls must stay paired.
                            context.pushAttributes(__atts, true);
                            state  = 1;
                            return ;
                        }
                        break;
                    }
                case  3:
                    {
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    }
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                // Only state 2 accepts the end tag, so an empty element such as <Message/> reaches
                // this method in state 1 and is left to the base class.
                case  2:
                    {
                        if (("Message" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state  = 3;
                            return ;
                        }
                        break;
                    }
                case  3:
                    {
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    }
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                // Attribute events are redirected locally only after the element has ended; in
                // states 0 to 2 the base class decides what to do.
                case  3:
                    {
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    }
                default:
                    {
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                    }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3:
                    {
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    }
                default:
                    {
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return ;
                    }
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                // Text arriving in states 0 or 2 matches no case and is dropped; for example, a
                // second text event after state 2 leaves the first value in place.
                switch (state) {
                    case  3:
                        {
                            revertToParentFromText(value);
                            return ;
                        }
                    case  1:
                        {
                            eatText1(value);
                            state  = 2;
                            return ;
                        }
                }
            } catch (RuntimeException e) {
                // Runtime failures while handling text are reported through the base class's
                // unexpected-text path instead of escaping.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // The text is stored as-is because the value is a plain string, so no parsing step
                // applies.
                MessageImpl.this._Value = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
