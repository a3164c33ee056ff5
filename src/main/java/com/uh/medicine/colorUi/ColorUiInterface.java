/*
 * Contract for views that restyle themselves from a supplied Resources.Theme.
 */
package com.uh.medicine.colorUi;

import android.content.res.Resources;
import android.view.View;

public interface ColorUiInterface
{
   void setTheme(Resources.Theme theme);
   View getView();
}
