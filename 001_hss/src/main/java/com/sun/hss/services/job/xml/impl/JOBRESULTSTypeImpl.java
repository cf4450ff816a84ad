/*
 * Maps a sequence of JOB_RESULT entries between XML and objects through one live list. The nested
 * Unmarshaller is a state machine that fills this list from SAX events by spawning child handlers.
 * The serialize methods walk the same list back out. Items that are Element instances write their
 * own tag, while other items are wrapped in a JOB_RESULT element by serializeBody, so
 * serializeAttributes and serializeURIs forward only Element items. createRawValidator builds a
 * validator from a schema grammar that is loaded once and shared by all instances.
 */
package com.sun.hss.services.job.xml.impl;

import com.sun.hss.services.job.xml.JOBRESULTSType;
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
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class JOBRESULTSTypeImpl implements JOBRESULTSType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Holds items in document order: JOBRESULTImpl children spawned at a JOB_RESULT tag and
     * JOBRESULTTypeImpl children spawned inside a JOB_RESULT wrapper.
     */
    protected ListImpl _JOBRESULT;
    public static final Class version = com.sun.hss.services.job.xml.impl.JAXBVersion.class;

    public JOBRESULTSTypeImpl() {
        _JOBRESULT = new ListImpl(new ArrayList());
    }

    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return JOBRESULTSType.class;
    }

    /**
     * Returns the field itself, so whatever callers add or remove through it is exactly what gets
     * serialized.
     */
    public List getJOBRESULT() {
        return _JOBRESULT;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int total = _JOBRESULT.size();
        // The index advances only inside the body, by one item per pass, so the != test stops
        // exactly at total.
        for (int i = 0; i != total; ) {
            if (_JOBRESULT.get(i) instanceof Element) {
                context.childAsBody(((JAXBObject) _JOBRESULT.get(i++)), "JOBRESULT");
                continue;
            }
            context.startElement("", "JOB_RESULT");
            // len1 and len2 are copies of i, so the item's URIs and attributes can be written
            // without moving past it; only the childAsBody call advances i. For a one-item list of
            // a non-Element, i stays 0 through the URI and attribute writes and becomes 1 after
            // the body, which ends the loop.
            int len1 = i;
            context.childAsURIs(((JAXBObject) _JOBRESULT.get(len1++)), "JOBRESULT");
            context.endNamespaceDecls();
            int len2 = i;
            context.childAsAttributes(((JAXBObject) _JOBRESULT.get(len2++)), "JOBRESULT");
            context.endAttributes();
            context.childAsBody(((JAXBObject) _JOBRESULT.get(i++)), "JOBRESULT");
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int total = _JOBRESULT.size();
        // Non-Element items are skipped because their attributes go on the JOB_RESULT wrapper that
        // serializeBody opens around them.
        for (int i = 0; i != total; ) {
            if (_JOBRESULT.get(i) instanceof Element) {
                context.childAsAttributes(((JAXBObject) _JOBRESULT.get(i++)), "JOBRESULT");
                continue;
            }
            i++;
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int total = _JOBRESULT.size();
        // As with attributes, namespace URIs of wrapped items are emitted inside serializeBody
        // instead.
        for (int i = 0; i != total; ) {
            if (_JOBRESULT.get(i) instanceof Element) {
                context.childAsURIs(((JAXBObject) _JOBRESULT.get(i++)), "JOBRESULT");
                continue;
            }
            i++;
        }
    }

    /**
     * Uses these states: 0 at the start, 3 after one or more JOB_RESULT children, 1 inside a
     * JOB_RESULT whose attributes are pushed, and 2 after its ServerName content. Unmatched events
     * fall to the base-class handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            // Lets a handler resume at a chosen state instead of the initial one.
            state = startState;
        }

        public Object owner() {
            return (JOBRESULTSTypeImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    if (("JOB_RESULT" == ___local)&&("" == ___uri)) {
                        // A JOB_RESULT in no namespace becomes a JOBRESULTImpl child that consumes
                        // the whole element; afterwards this handler continues in state 3, ready
                        // for a sibling.
                        _JOBRESULT.add(((JOBRESULTImpl) spawnChildFromEnterElement(com.sun.hss.services.job.xml.impl.JOBRESULTImpl.class, 3, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if (("JOB_RESULT" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    if (("JOB_RESULT" == ___local)&&("" == ___uri)) {
                        _JOBRESULT.add(((JOBRESULTImpl) spawnChildFromEnterElement(com.sun.hss.services.job.xml.impl.JOBRESULTImpl.class, 3, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    if (("JOB_RESULT" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    // Any other element after at least one result ends this list, so the event is
                    // handed back to the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                case  1 :
                    if (("ServerName" == ___local)&&("" == ___uri)) {
                        // Inside a JOB_RESULT wrapper, ServerName starts a JOBRESULTTypeImpl child
                        // for the wrapper's content, leaving this handler in state 2 to catch the
                        // closing tag.
                        _JOBRESULT.add(((JOBRESULTTypeImpl) spawnChildFromEnterElement(com.sun.hss.services.job.xml.impl.JOBRESULTTypeImpl.class, 2, ___uri, ___local, ___qname, __atts)));
                        return ;
                    }
                    break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    // In state 3 the closing tag belongs to the enclosing element, so it goes to
                    // the parent.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                case  2 :
                    if (("JOB_RESULT" == ___local)&&("" == ___uri)) {
                        // Balances the pushAttributes done when the wrapper opened; without it the
                        // wrapper's attributes would stay on the context stack.
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    // Attributes met after the last result also belong to the parent.
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                // Text in state 3 goes to the parent; in any other state it falls out of the
                // switch and is dropped without error.
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // A RuntimeException raised while handing text on is passed to the base-class
                // handler rather than thrown as-is.
                handleUnexpectedTextException(value, e);
            }
        }

    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized on the first call and kept in a static field, so later calls
        // and other instances reuse it; each call still returns a new REDocumentDeclaration around
        // it.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    public Class getPrimaryInterface() {
        return (PRIMARY_INTERFACE_CLASS());
    }

}
