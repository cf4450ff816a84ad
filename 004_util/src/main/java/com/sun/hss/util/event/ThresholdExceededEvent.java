package com.sun.hss.util.event;

import java.util.Date;

public class ThresholdExceededEvent extends ServiceEvent {

    /** Event Report topic string to indicate 
     * thresholds exceeded on hardware.
     */
    public static final String TOPIC_HW_THRESHOLD_EXCEEDED =
	"EReport.Physical.ThresholdExceeded";

    /** Event Report topic string to indicate 
     * thresholds exceeded on the OS.
     */
    public static final String TOPIC_OS_THRESHOLD_EXCEEDED =
	"EReport.Logical.ThresholdExceeded";

    public ThresholdExceededEvent(
             String thresholdType,
			    	 String attrName,
			    	 String attrValue,
			   	 String sourceName, Date sourceTime,
			         String eventSubject,
		    	 	 String eventTopic, int severity,
			    	 String hyperDomain, String userRole,
			    	 String trinket, String[] args)
    {
	super(sourceName, sourceTime, eventSubject, 
			eventTopic, severity, 
		       	hyperDomain, userRole,
			trinket, args);
	// thresholdType and attrName must be non-null, while attrValue may be null. The check can only
	// come after super(), because super() must run first.
	if (thresholdType == null || attrName == null) {
		throw new IllegalArgumentException("Unexpected null argument");
	}
	thresholdType_ = thresholdType;
	attrName_ = attrName;
	attrValue_ = attrValue;
    }

    /** Any non-null String (including "") identifying 
     * the type of threshold exceeded.
     */
    public String getThresholdType()  {
	return thresholdType_;
    }

    /** Value of the attribute on which the threshold was breached.
     */
    public String getValue()  {
	return attrValue_ ;
    }

    /** Name of the attribute on which the threshold was breached.
     */
    public String getName()  {
	return attrName_;
    }

    /**
     * The constructor always overwrites this "" with a value it has already checked is non-null.
     * So getThresholdType never returns null.
     */
    private String thresholdType_ = "";
    private String attrName_;
    private String attrValue_;
}
