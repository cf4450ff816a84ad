/*
 * Holds one record of server name, integer status, message, key, a list of Param strings and
 * optional StdOut and StdErr text, and converts it to and from XML child elements. serializeBody
 * writes the elements in a fixed order: ServerName, Status, Message, Key, every Param, then StdOut
 * and StdErr only when they are non-null. The inner Unmarshaller is a state machine driven by
 * enter, leave and text events that expects that same order and stores each text value directly
 * into the enclosing object's fields. has_Status records whether Status was ever assigned, and
 * each serialize method reports a missing-object error when it is still false.
 */
package com.sun.hss.services.job.xml.impl;

public class JOBRESULTTypeImpl implements com.sun.hss.services.job.xml.JOBRESULTType, com.sun.xml.bind.JAXBObject, com.sun.hss.services.job.xml.impl.runtime.UnmarshallableObject, com.sun.hss.services.job.xml.impl.runtime.XMLSerializable, com.sun.hss.services.job.xml.impl.runtime.ValidatableObject
{

    /**
     * Plain fields shared by the accessors, serializeBody and the Unmarshaller's eatText methods;
     * only StdOut and StdErr are treated as optional on output.
     */
    protected String _Key;
    /**
     * An int cannot be null, so this flag alone tells whether Status was set, by setStatus or by a
     * successful parse in eatText2; it is never cleared once true.
     */
    protected boolean has_Status;
    protected int _Status;
    protected String _ServerName;
    /**
     * Created in the constructor and never reassigned, so it is never null; an empty list
     * serializes as zero Param elements.
     */
    protected com.sun.xml.bind.util.ListImpl _Param;
    protected String _StdErr;
    protected String _Message;
    protected String _StdOut;
    /**
     * Static, so it is shared by every instance and built at most once per class load in
     * createRawValidator.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Returns the same interface class that getPrimaryInterface returns.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return com.sun.hss.services.job.xml.JOBRESULTType.class;
    }

    /**
     * Wraps a fresh ArrayList so getParam and eatText7 can add to the list without a null check.
     */
    public JOBRESULTTypeImpl() {
        _Param = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
    }

    public String getKey() {
        return _Key;
    }

    public void setKey(String value) {
        _Key = value;
    }

    public int getStatus() {
        return _Status;
    }

    /**
     * Setting any value, including 0, marks Status present so serialization stops reporting it as
     * missing.
     */
    public void setStatus(int value) {
        _Status = value;
        has_Status = true;
    }

    public String getServerName() {
        return _ServerName;
    }

    public void setServerName(String value) {
        _ServerName = value;
    }

    /**
     * Returns the field itself, not a copy, so entries a caller adds are written out by
     * serializeBody; there is no setter for this list.
     */
    public java.util.List getParam() {
        return _Param;
    }

    public String getStdErr() {
        return _StdErr;
    }

    public void setStdErr(String value) {
        _StdErr = value;
    }

    public String getMessage() {
        return _Message;
    }

    public void setMessage(String value) {
        _Message = value;
    }

    public String getStdOut() {
        return _StdOut;
    }

    public void setStdOut(String value) {
        _StdOut = value;
    }

    public com.sun.hss.services.job.xml.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.hss.services.job.xml.impl.runtime.UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * The element order here must match the Unmarshaller's state sequence, otherwise output
     * written by this method could not be read back by it.
     */
    public void serializeBody(com.sun.hss.services.job.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException {
        // A missing Status is reported to the context but does not stop the method, so a Status
        // element is still written from the current _Status value.
        if (!has_Status)
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Status"));
        // Index and length are read once before any output, so Param count is fixed at the size
        // the list has when serialization starts.
        int idx4 = 0;
        int len4 = _Param.size();
        context.startElement("", "ServerName");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_ServerName, "ServerName");
        } catch (Exception e) {
            com.sun.hss.services.job.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "Status");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            // printInt renders the int in decimal, so a status of -1 is written as the text -1.
            context.text(javax.xml.bind.DatatypeConverter.printInt(_Status), "Status");
        } catch (Exception e) {
            com.sun.hss.services.job.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "Message");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Message, "Message");
        } catch (Exception e) {
            com.sun.hss.services.job.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "Key");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Key, "Key");
        } catch (Exception e) {
            com.sun.hss.services.job.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // Emits one Param element per list entry in list order; with two entries "a" and "b" the
        // loop runs twice and idx4 goes 0, 1, 2 before it equals len4.
        while (idx4 != len4) {
            context.startElement("", "Param");
            int idx_8 = idx4;
            try {
                idx_8 ++;
            } catch (Exception e) {
                com.sun.hss.services.job.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endNamespaceDecls();
            int idx_9 = idx4;
            try {
                idx_9 ++;
            } catch (Exception e) {
                com.sun.hss.services.job.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttributes();
            try {
                // Each entry is cast to String; a non-String entry throws ClassCastException,
                // which the catch passes to handlePrintConversionException like any other
                // conversion failure.
                context.text(((String) _Param.get(idx4++)), "Param");
            } catch (Exception e) {
                com.sun.hss.services.job.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // StdOut and StdErr are skipped when null, matching the Unmarshaller, which accepts both
        // elements as absent.
        if (_StdOut!= null) {
            context.startElement("", "StdOut");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_StdOut, "StdOut");
            } catch (Exception e) {
                com.sun.hss.services.job.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_StdErr!= null) {
            context.startElement("", "StdErr");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_StdErr, "StdErr");
            } catch (Exception e) {
                com.sun.hss.services.job.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * No attributes are written for this type; the only visible effect is the missing-Status
     * report.
     */
    public void serializeAttributes(com.sun.hss.services.job.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException {
        if (!has_Status)
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Status"));
        int idx4 = 0;
        int len4 = _Param.size();
        while (idx4 != len4) {
            try {
                idx4 ++;
            } catch (Exception e) {
                com.sun.hss.services.job.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
        }
    }

    /**
     * No namespace URIs are declared here either, and the missing-Status report repeats the check
     * made in the other serialize methods.
     */
    public void serializeURIs(com.sun.hss.services.job.xml.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException {
        if (!has_Status)
            context.reportError(com.sun.xml.bind.serializer.Util.createMissingObjectError(this, "Status"));
        int idx4 = 0;
        int len4 = _Param.size();
        while (idx4 != len4) {
            try {
                idx4 ++;
            } catch (Exception e) {
                com.sun.hss.services.job.xml.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
        }
    }

    public Class getPrimaryInterface() {
        return com.sun.hss.services.job.xml.JOBRESULTType.class;
    }

    /**
     * The schema fragment is deserialized on the first call and the cached grammar is reused to
     * build a new document declaration on every later call.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null)
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Non-static inner class, so every parsed value is written into the enclosing instance that
     * created it through createUnmarshaller.
     */
    public class Unmarshaller
        extends com.sun.hss.services.job.xml.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(com.sun.hss.services.job.xml.impl.runtime.UnmarshallingContext context) {
            super(context, "----------------------");
        }

        /**
         * Lets a caller start parsing from a given state instead of 0, for instance to resume part
         * way through the element sequence.
         */
        protected Unmarshaller(com.sun.hss.services.job.xml.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Exposes the enclosing object as the value this handler fills in.
         */
        public Object owner() {
            return JOBRESULTTypeImpl.this;
        }

        /**
         * States 0, 3, 6, 9 each accept one required start tag; states 12, 15 and 18 accept
         * optional tags and fall through to the next state when the tag does not match.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException {
            switch (state) {
                case  0:
                    // Names are compared with ==, so a match depends on the incoming local name
                    // and URI being the same String instances as these literals, not merely equal
                    // text.
                    if (("ServerName" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  3:
                    if (("Status" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return ;
                    }
                    break;
                case  6:
                    if (("Message" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return ;
                    }
                    break;
                case  9:
                    if (("Key" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 10;
                        return ;
                    }
                    break;
                // Reached after Key has closed; from here Param may repeat, and each closing Param
                // returns to state 15 to allow another.
                case  12:
                    if (("Param" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 13;
                        return ;
                    }
                    // Deliberate fall-through: for input whose next tag is StdErr, state 12 moves
                    // to 15, 15 finds neither Param nor StdOut and moves to 18, and 18 accepts
                    // StdErr into state 19.
                    state = 15;
                case  15:
                    if (("Param" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 13;
                        return ;
                    }
                    if (("StdOut" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 16;
                        return ;
                    }
                    state = 18;
                case  18:
                    if (("StdErr" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 19;
                        return ;
                    }
                    // Any other tag after the optional elements ends this object, and the event is
                    // handed back to the parent handler.
                    state = 21;
                case  21:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            // Reached for states that expect a different element, such as state 0 when the first
            // tag is not ServerName.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Even states 2, 5, 8, 11, 14, 17, 20 wait for the matching end tag after its text has
         * been consumed; popping attributes balances the push made in enterElement.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            switch (state) {
                case  2:
                    if (("ServerName" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  5:
                    if (("Status" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  8:
                    if (("Message" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return ;
                    }
                    break;
                case  11:
                    if (("Key" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 12;
                        return ;
                    }
                    break;
                // An end tag seen while only optional elements may follow means this object's own
                // element is closing, so the states fall through to 21 and hand control back to
                // the parent.
                case  12:
                    state = 15;
                case  15:
                    state = 18;
                case  18:
                    state = 21;
                case  21:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                // Closing a Param returns to state 15 rather than 12, which is equivalent since
                // both accept another Param next.
                case  14:
                    if (("Param" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 15;
                        return ;
                    }
                    break;
                case  17:
                    if (("StdOut" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 18;
                        return ;
                    }
                    break;
                case  20:
                    if (("StdErr" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 21;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Attribute events are handled by the parent only once the optional tail has been reached;
         * in other states the base class receives them.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            switch (state) {
                case  12:
                    state = 15;
                case  15:
                    state = 18;
                case  18:
                    state = 21;
                case  21:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException {
            switch (state) {
                case  12:
                    state = 15;
                case  15:
                    state = 18;
                case  18:
                    state = 21;
                case  21:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Odd states 1, 4, 7, 10, 13, 16, 19 each take exactly one text event and advance to the
         * state that waits for the end tag.
         */
        public void handleText(String value)
            throws org.xml.sax.SAXException {
            // Runtime failures while storing text are routed to handleUnexpectedTextException
            // instead of propagating to the event source.
            try {
                switch (state) {
                    case  12:
                        state = 15;
                    case  15:
                        state = 18;
                    case  18:
                        state = 21;
                    case  21:
                        revertToParentFromText(value);
                        return ;
                    // Param text is appended rather than assigned, so repeated Param elements
                    // accumulate in document order.
                    case  13:
                        eatText7(value);
                        state = 14;
                        return ;
                    case  16:
                        eatText3(value);
                        state = 17;
                        return ;
                    case  19:
                        eatText1(value);
                        state = 20;
                        return ;
                    case  1:
                        eatText6(value);
                        state = 2;
                        return ;
                    case  4:
                        eatText2(value);
                        state = 5;
                        return ;
                    case  7:
                        eatText4(value);
                        state = 8;
                        return ;
                    case  10:
                        eatText5(value);
                        state = 11;
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
            throws org.xml.sax.SAXException {
            try {
                _StdErr = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Whitespace is collapsed before parsing, so text such as " 42 " parses to 42; has_Status
         * is set only after parseInt succeeds.
         */
        private void eatText2(String value)
            throws org.xml.sax.SAXException {
            try {
                _Status = javax.xml.bind.DatatypeConverter.parseInt(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                has_Status = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws org.xml.sax.SAXException {
            try {
                _StdOut = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws org.xml.sax.SAXException {
            try {
                _Message = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws org.xml.sax.SAXException {
            try {
                _Key = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
            throws org.xml.sax.SAXException {
            try {
                _ServerName = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Adds to the same list getParam returns, so parsed Params are visible to callers through
         * that list.
         */
        private void eatText7(String value)
            throws org.xml.sax.SAXException {
            try {
                _Param.add(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

    public static final Class version = JAXBVersion.class;

}
