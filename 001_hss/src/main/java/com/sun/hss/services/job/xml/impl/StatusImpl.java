/*
 * Binds an XML element named Status, in no namespace, to a single int value and converts it in
 * both directions. Serialization writes the start tag, the int printed as text, and the end tag.
 * Unmarshalling goes through the inner Unmarshaller state machine, which createUnmarshaller hands
 * to the context and which writes parsed text straight into the enclosing object's fields. The
 * has_Value flag is shared by both paths: the int constructor, setValue and successful parsing set
 * it, and each serialize method reports a missing-object error while it is false.
 */
package com.sun.hss.services.job.xml.impl;

import com.sun.hss.services.job.xml.Status;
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
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.serializer.Util;
import com.sun.xml.bind.validator.SchemaDeserializer;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StatusImpl
    implements Status, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Records whether _Value was ever assigned, since the int alone cannot tell an unset 0 from a
     * real 0.
     */
    protected boolean has_Value;
    protected int _Value;
    public final static java.lang.Class version = com.sun.hss.services.job.xml.impl.JAXBVersion.class;

    public StatusImpl() {
    }

    /**
     * Marks the value as present, so serializing this instance raises no missing-object error.
     */
    public StatusImpl(int _Value) {
        this._Value = _Value;
        this.has_Value = true;
    }

    /**
     * Together with the local name below, this gives the element's qualified name; the
     * unmarshaller matches the same pair.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "Status";
    }

    public int getValue() {
        return _Value;
    }

    public void setValue(int value) {
        this._Value = value;
        has_Value = true;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new StatusImpl.Unmarshaller(context);
    }

    /**
     * The serializer calls serializeURIs and serializeAttributes as well as this method, so a
     * missing value can be reported by more than one of them.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Only the error is reported here; the element is still written using the current _Value,
        // which is 0 if never set.
        if (!has_Value) {
            context.reportError(Util.createMissingObjectError(this, "Value"));
        }
        context.startElement("", "Status");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // For example, _Value 42 is written as the text "42"; a conversion failure goes to the
            // runtime handler instead of propagating.
            context.text(DatatypeConverter.printInt(_Value), "Value");
        } catch (Exception e) {
            com.sun.hss.services.job.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (!has_Value) {
            context.reportError(Util.createMissingObjectError(this, "Value"));
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (!has_Value) {
            context.reportError(Util.createMissingObjectError(this, "Value"));
        }
    }

    public Class getPrimaryInterface() {
        return Status.class;
    }

    /**
     * A new declaration is returned on each call, but the grammar behind it is deserialized only
     * on the first call and then kept in the static field for every instance.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    private static Grammar schemaFragment;

    private static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return Status.class;
    }

    /**
     * State machine: 0 expects the Status start tag, 1 its text content,
     * 2 the end tag, and 3 hands further events back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume parsing at a given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return StatusImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Only state 0 accepts the Status start tag; in state 3 the element is finished, so
            // the event belongs to the parent handler.
            switch (state) {
                case  0 :
                    if (("" != ___uri)||("Status" != ___local)) {
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    // The pushed attributes are popped again when the matching end tag arrives in
                    // state 2.
                    context.pushAttributes(__atts, true);
                    state = 1;
                    return ;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  2 :
                    if (("" != ___uri)||("Status" != ___local)) {
                        super.leaveElement(___uri, ___local, ___qname);
                        return ;
                    }
                    // Pairs with the push in enterElement; after this the handler is done and
                    // moves to state 3.
                    context.popAttributes();
                    state = 3;
                    return ;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Status has no attributes, so any attribute event outside state 3 goes to the base
            // class.
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        /**
         * Text in state 1 is the value and moves the machine to 2; text in state 0 or 2 matches no
         * case and is dropped. A RuntimeException from either branch is passed to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                    case  1 :
                        eatText1(value);
                        state = 2;
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * On a parse failure has_Value is left as it was and the error goes to
         * handleParseConversionException, yet handleText still moves to state 2.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                // Whitespace is collapsed before parsing, so text " 42 \n" becomes "42" and sets
                // _Value to 42.
                _Value = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_Value = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }

}
