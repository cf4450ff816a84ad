package com.sun.hss.services.notification.api;

/**
 * Management interface for notification rules. Rules can be addressed by ID or by name, and the
 * name forms of delete, control and test mirror the ID forms. Every operation may throw
 * SecurityException when the caller lacks the needed access. getNotificationRuleNames returns
 * names in lexical order.
 */
public interface OutboundNotificationServiceMBean {
    
    /**
     * Callers that look up the service by this value must use this exact string.
     */
    public static final String TYPE = "OutboundNotifcationServiceMBean";
    
    /**
     * Get all the rule ids in the map.
     *
     * @return all the notification rule ids.
     *
     * @throws SecurityException if the caller is not authorized for this
     * operation.
     */
    NotificationRule.ID[] getNotificationRuleIDs()
            throws SecurityException;

    /**
     * Get a list of notification rule names sorted in lexical ordering.
     * The name is used as the rule identifier that will be diaplayed in UI.
     *
     * @return The list of the notification rule names.
     *
     * @throws SecurityException if the caller is not authorized for this
     * operation.
     */
    String[] getNotificationRuleNames()
            throws SecurityException;

    /**
     * Get all the rule info by the given list of rule ids.
     *
     * @param allIDs The id array of the rule.
     *
     * @return NotificationRule[] all the rule info (type, target, dest. addr.)
     *
     * @throws IllegalArgumentException if the given id array is null or
     * empty.
     * @throws SecurityException if the caller is not authorized for this
     * operation.
     */
    NotificationRule[] getNotificationRuleInfoByIDs(
            NotificationRule.ID[] allIDs)
            throws SecurityException;

    /**
     * Get all the rule info by the given list of rule names.
     * The rule name is the rule identifier that will be diaplayed in UI.
     *
     * @param allNames The name array of the rule.
     *
     * @return NotificationRule[] all the rule info (type, target, dest. addr.)
     *
     * @throws IllegalArgumentException if the given name array is null or
     * empty.
     * @throws SecurityException if the caller is not authorized for this
     * operation.
     */
    NotificationRule[] getNotificationRuleInfoByNames(
            String[] allNames)
            throws SecurityException;

    /**
     * Create a notification rule into a map.
     *
     * @param newRule The new rule to be registered from the map.
     *
     * @throws IllegalArgumentException if the given NotificationRule
     * is null or duplicated.
     * @throws NotifierTypeNotFoundException if the Notifier type does not
     * exist in the map
     * @throws RuleAlreadyExistsException if the rule name already existed in
     * the map.
     * @throws SecurityException if the caller is not authorized for this
     * operation.
     * @throws OutboundNotificationException if unexpected runtime error occurs.
     */
    NotificationRule createNotificationRule(NotificationRule newRule) throws
            OutboundNotificationException, NotifierTypeNotFoundException,
            RuleAlreadyExistsException, IllegalArgumentException,
            SecurityException;


    /**
     * Update a rule into the notification rule table.
     *
     * @param newRule The new rule to update into the notfication rule table.
     *
     * @throws NoSuchRuleException if the specified rule is not found from
     * the map.
     * @throws RuleAlreadyExistsException if cannot update the rule because of
     * rule name duplicated.
     * @throws RuleTypeMismatchException if cannot update the rule because of
     * the mismatched type (i.e. NotifierType, EventTopic) between the
     * new and old rule.
     * @throws SecurityException if the caller is not authorized for this
     * operation.
     * @throws IllegalArgumentException if the new rule is null.
     * @throws OutboundNotificationException for any other runtime error.
     */
    void updateNotificationRule(NotificationRule newRule) throws
            OutboundNotificationException, NoSuchRuleException,
            RuleAlreadyExistsException, RuleTypeMismatchException,
            IllegalArgumentException, SecurityException;

    /**
     * Delete a rule based on the given rule ID.
     *
     * @param ruleID The ID of the rule to be deleted.
     *
     * @throws NoSuchRuleException if the specified rule is not found
     * from the map.
     * @throws IllegalArgumentException if the given ID is null.
     * @throws SecurityException if the caller is not authorized for this
     * operation.
     * @throws OutboundNotificationException for any other runtime error.
     */
    void deleteNotificationRule(NotificationRule.ID ruleID) throws
            OutboundNotificationException, NoSuchRuleException,
            IllegalArgumentException, SecurityException;

    /**
     * Delete a rule based on the given rule name.
     * The rule name is the rule identifier that will be diaplayed in UI.
     *
     * @param ruleName The name of the rule to be deleted.
     *
     * @throws NoSuchRuleException if the specified rule is not found
     * from the map.
     * @throws IllegalArgumentException if the given name is null.
     * @throws SecurityException if the caller is not authorized for this
     * operation.
     * @throws OutboundNotificationException for any other runtime error.
     */
    void deleteNotificationRule(String ruleName) throws
            OutboundNotificationException, NoSuchRuleException,
            IllegalArgumentException, SecurityException;

    /**
     * Control the flag on the disability of a registered rule.
     * The API will allow the service to enable/disable the notifier.
     *
     * @param ruleID The ID of the rule to be disabled/enabled.
     * @param enable Flag to enable/disable the rule.
     *
     * @throws NoSuchRuleException if the specified rule is not found
     * from the map.
     * @throws SecurityException if the caller is not authorized for this
     * operation.
     * @throws IllegalArgumentException if the given id is null.
     * @throws OutboundNotificationException for any other runtime error.
     */
    void controlNotificationRule(NotificationRule.ID ruleID, boolean enable) throws
            OutboundNotificationException, NoSuchRuleException,
            IllegalArgumentException, SecurityException;

    /**
     * Control the flag on the disability of a registered rule.
     * The API will allow the service to enable/disable the notifier.
     * The rule name is the rule identifier that will be diaplayed in UI.
     *
     * @param ruleName The name of the rule to be disabled/enabled.
     * @param enable Flag to enable/disable the rule.
     *
     * @throws NoSuchRuleException if the specified rule is not found
     * from the map.
     * @throws SecurityException if the caller is not authorized for this
     * operation.
     * @throws IllegalArgumentException if the given rule name is null.
     * @throws OutboundNotificationException for any other runtime error.
     */
    void controlNotificationRule(String ruleName, boolean enable) throws
            OutboundNotificationException, NoSuchRuleException,
            IllegalArgumentException, SecurityException;


    /**
     * Test a rule based on the rule ID.
     * After testing each rule, a notification of the result is sent to
     * the notification service to be notified.
     *
     * @param ruleID The ID of rule to be testd.
     *
     * @return boolean Status on the success of the test.
     *
     * @throws NoSuchRuleException if the specified rule is not found
     * from the map.
     * @throws SecurityException if the caller is not authorized for this
     * operation.
     * @throws IllegalArgumentException if the given id is null.
     */
    boolean testNotificationRule(NotificationRule.ID ruleID) throws
            NoSuchRuleException, IllegalArgumentException,
            SecurityException;

    /**
     * Test a rule based on the rule name.
     * After testing each rule, a notification of the result is sent
     * to the notification service to be notified.
     * The rule name is the rule identifier that will be diaplayed in UI.
     *
     * @param ruleName The name of the rule to be test.
     *
     * @return boolean Status on the success of the test.
     *
     * @throws NoSuchRuleException if the specified rule is not found
     * from the map.
     * @throws SecurityException if the caller is not authorized for this
     * operation.
     * @throws IllegalArgumentException if the given name is null.
     */
    boolean testNotificationRule(String ruleName) throws
            NoSuchRuleException, IllegalArgumentException,
            SecurityException;
}
