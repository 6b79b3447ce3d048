/*
 * Applies a product functionality state to the running application: limited functionality is
 * handed to the application, while locked or disabled functionality ends it. The static
 * setFunctionality builds and runs the action in one call.
 */
package com.zalnerex.colorwheel_harmony.actions.copy_protection;

import com.zalnerex.app_skeleton.Application;
import com.zalnerex.colorwheel_harmony.actions.AbstractApplicationAction;
import com.zalnerex.copy_protection.ProductFunctionality;

import java.awt.event.ActionEvent;

/**
 * An action used to set a functionality state for the application.
 */
public class CPSetFunctionalityAction extends AbstractApplicationAction {

	private static final String ACTION_NAME = "action.copy_protection.set_functionality";
	final ProductFunctionality functionality;

	public CPSetFunctionalityAction(ProductFunctionality functionality) {
		super(ACTION_NAME, null);
		this.functionality = functionality;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Any value other than these three leaves the application unchanged, and a null
		// functionality throws here.
		if (functionality.equals(ProductFunctionality.LIMITED_FUNCTIONALITY)) {
			application.setFunctionality(functionality);
		} else if (functionality.equals(ProductFunctionality.LOCKED_FUNCTIONALITY)) {
			Application.exit(false);
		} else if (functionality.equals(ProductFunctionality.DISABLED_FUNCTIONALITY)) {
			Application.exit(false);
		}
	}

	/**
	 * Reacts on the license validation result: limits the application or exits it.
	 */
	public static void setFunctionality(ProductFunctionality functionality) {
		CPSetFunctionalityAction action = new CPSetFunctionalityAction(functionality);
		action.actionPerformed(null);
	}

}
