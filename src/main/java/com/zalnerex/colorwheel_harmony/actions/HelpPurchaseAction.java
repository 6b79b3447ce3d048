/*
 * Opens the purchase address, read from the string table under STR_PURCHASE_URL, through
 * browseURL. A value that is not valid URI syntax is only logged at SEVERE level, and the user
 * sees no message.
 */
package com.zalnerex.colorwheel_harmony.actions;

import java.awt.event.ActionEvent;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HelpPurchaseAction extends AbstractApplicationAction {
    public static final String STR_PURCHASE_URL = "application.url.purchase";
    
    
    public HelpPurchaseAction() {
        super( getString( "action.help.purchase"), "action.help.purchase");
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            browseURL( new URI( getString(STR_PURCHASE_URL)));
        } catch (URISyntaxException ex) {
            Logger.getLogger(HelpPurchaseAction.class.getName()).log(Level.SEVERE, null, ex);
        } 
    }
}
