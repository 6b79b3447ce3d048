/*
 * Enforces an evaluation period of a fixed number of days from the start date held in an
 * EvaluationPeriodAttribute, and fails validation once that period has passed. policyInit must run
 * first; it looks up the attribute through the inherited cp and clears the cached expiry date.
 * Each validation computes the days left from cp's time and fires SecurityNotificationEvents for
 * start, reminder thresholds and expiry. It records the last announced value in the attribute, so
 * later validations can skip notifications already sent. reset clears the attribute and restarts
 * the period at the current time.
 */
package com.zalnerex.copy_protection.policies;

import com.zalnerex.copy_protection.AbstractLicenseValidationPolicy;
import com.zalnerex.copy_protection.attributes.EvaluationPeriodAttribute;
import com.zalnerex.copy_protection.attributes.TimeAttribute;
import com.zalnerex.copy_protection.event.SecurityNotificationEvent;

import java.security.GeneralSecurityException;
import java.security.Permission;
import java.security.SecurityPermission;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Checks whether current date is within evaluation period.
 * 
 */
public class ProductEvaluationPolicy extends AbstractLicenseValidationPolicy {

    /** Permission to reset evaluation period */
    public static final Permission RESET_EVALUATION_PERIOD = new SecurityPermission("cp.reset_evaluation_period");
    public static final String POLICY_NAME = "cp.policy.product_evaluation";
    public static final int HINT_STARTED = 1;
    public static final int HINT_REMINDER = 2;
    public static final int HINT_EXPIRED = 3;
    private static final String STR_NO_ATTRIBUTE = "Required attribute is absent: {0}";
    private static final String STR_EXPIRED = "Evaluation period has expired.";
    private static final String STR_NO_PROPERTY = "Required property is absent: {0}.";
    private EvaluationPeriodAttribute evaluationPeriodAttribute;
    private Date dateExpired;
    private final int period; // number of evaluation days
    /**
     * Thresholds in remaining days. The array is copied with Arrays.copyOf, so later changes to
     * the caller's array do not affect the policy.
     */
    private final int[] reminders; // array of reminder events
    private int remains; // remaining days
    private boolean expired;

    public ProductEvaluationPolicy(int period, int[] reminders) {
        super(POLICY_NAME);
        this.period = period;
        this.reminders = Arrays.copyOf(reminders, reminders.length);
    }

    @Override
    protected void policyInit() {
        // The attribute must be registered before this policy initialises; otherwise a
        // RuntimeException naming it is thrown.
        evaluationPeriodAttribute = (EvaluationPeriodAttribute) cp.getAttribute(EvaluationPeriodAttribute.ATTRIBUTE_NAME);
        if (evaluationPeriodAttribute == null) {
            throw new RuntimeException(MessageFormat.format(STR_NO_ATTRIBUTE, EvaluationPeriodAttribute.ATTRIBUTE_NAME));
        }

        // Clearing the cache makes the next validation recompute the expiry from the attribute's
        // current start date.
        dateExpired = null;
    }

    @Override
    protected void policyValidate() throws GeneralSecurityException {
        final Date now = cp.getTime();


        // The expiry date is computed on the first validation and then reused until policyInit
        // clears it.
        if (dateExpired == null) {
            Date dateStart = evaluationPeriodAttribute.getDateStart();
            final Calendar cal = Calendar.getInstance();

            if (dateStart == null) {
                throw new RuntimeException(MessageFormat.format(STR_NO_PROPERTY, EvaluationPeriodAttribute.KEY_DATE_START));
            }

            cal.setTime(dateStart);
            // Example: a start of 1 March with a period of 30 gives an expiry of 31 March.
            cal.add(Calendar.DAY_OF_YEAR, period);
            dateExpired = cal.getTime();
        }
        // A positive result is the number of days left; 0 or less means the expiry day has been
        // reached. Example: now 29 March and expiry 31 March gives 2.
        remains = TimeAttribute.dayDiff(now, dateExpired);
        int lastReminder = evaluationPeriodAttribute.getReminder();

        // check whether evaluation period has expired
        if (evaluationPeriodAttribute.isExpired()) { // already expired
            // A stored expired flag overrides the date computation, so the result stays expired
            // whatever the clock says.
            expired = true;
        } else {
            expired = (remains <= 0);
        }

        if (expired) {
            // A stored 0 means expiry was already announced, so HINT_EXPIRED fires at most once
            // until the reminder changes again.
            if (lastReminder > 0 || lastReminder == -1) { // reminder has not been sent
                evaluationPeriodAttribute.setReminder(0);
                fireSecurityNotificationEvent(new SecurityNotificationEvent(this, HINT_EXPIRED, null));
            }
            // The exception is thrown on every validation after expiry, not only the first.
            throw new GeneralSecurityException(STR_EXPIRED);
        }

        if (lastReminder == -1) { // evaluation period started
            // Storing the period makes the next validation's threshold loop fire only for
            // thresholds below it. Example: with a period of 30 and reminders {7,3,1}, this call
            // sends HINT_STARTED with value 30 and checks no reminders.
            evaluationPeriodAttribute.setReminder(period);
            fireSecurityNotificationEvent(new SecurityNotificationEvent(this, HINT_STARTED, new Integer(period)));
        } else { // in the middle of evaluation period
            // The loop runs from the smallest threshold up, and only the smallest one crossed
            // since lastReminder fires and is stored. For example, with reminders {7,3,1}, a
            // stored 30 and remains 2, only the 3 fires, carrying 2.
            for (int i = reminders.length - 1; i >= 0; i--) {
                final int r = reminders[i];
                if (remains <= r && lastReminder > r) {
                    evaluationPeriodAttribute.setReminder(r);
                    fireSecurityNotificationEvent(new SecurityNotificationEvent(this, HINT_REMINDER, new Integer(remains)));
                    break;
                }
            }
        }
    }

    /**
     * Reflects the last policyValidate run; it is false before the first one.
     */
    public boolean isExpired() {
        return expired;
    }

    /**
     * Days left as computed by the last validation; 0 before the first one and 0 or negative once
     * expired.
     */
    public int getDayLeft() {
        return remains;
    }

    /**
     * Restarts evaluation period.
     */
    @Override
    public void reset() {
        // Clearing the reminder back to -1 makes the next validation send HINT_STARTED again. The
        // start date is then set from cp's time without firing another event.
        evaluationPeriodAttribute.reset();
        evaluationPeriodAttribute.setDateStart(cp.getTime()); // update evaluation period start date
    }
}
