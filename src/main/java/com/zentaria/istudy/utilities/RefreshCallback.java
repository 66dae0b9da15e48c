/*
 * Receives either a result string or a list, each tagged with a request code.
 */
package com.zentaria.istudy.utilities;

import java.util.ArrayList;

public abstract interface RefreshCallback
{
  public abstract void refreshForResult(String result, int requestCode);

  public abstract void refreshView(ArrayList list, int requestCode);
}
