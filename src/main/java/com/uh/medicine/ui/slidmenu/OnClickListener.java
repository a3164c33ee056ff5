/*
 * Declares an empty package-private interface with no methods.
 */
package com.uh.medicine.ui.slidmenu;

interface OnClickListener {

}
