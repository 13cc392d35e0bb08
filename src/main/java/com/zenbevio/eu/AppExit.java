/*
 * Exposes a static exit method that takes an Android Context and returns without doing anything.
 */
package com.zenbevio.eu;

import android.content.Context;

public class AppExit{

	public static void exit(Context context){
	}
}
