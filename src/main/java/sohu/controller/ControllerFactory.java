/*
 * Builds a controller window for an integer type code: 1, 2 and 6 give the local window, 3 and 4
 * the live one, 5 the base class.
 */
package sohu.controller;

import android.content.Context;

public class ControllerFactory {

	public static SohuControllerWindow createController(Context context,
			int type) {

		SohuControllerWindow controller = null;

		switch (type) {
		case 1:
		case 6:
		case 2:
			controller = new LocalControllerPopWindow(context);
			break;

		case 5:
			controller = new SohuControllerWindow(context);
			break;
		case 4:
		case 3:
			controller = new LiveControllerPopWindow(context);
			break;

		// Unknown codes return null.
		default:
			break;
		}

		return controller;
	}

}
