/*
 * Main-thread Handler that passes loaded item lists to TechnologyInfoArea's banner methods by
 * message code. Code 122 goes to showTodayBanner, 124 to showElectronBanner, 125 to showCarBanner,
 * and 123 to the banner method for the second type. Any other code is ignored.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class TechnologyInfoAreaHandler extends Handler {
	final TechnologyInfoArea area;

	TechnologyInfoAreaHandler(TechnologyInfoArea area) {
		this.area = area;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 122:
			// The new ArrayList is replaced at once by msg.obj. A non-ArrayList obj throws
			// ClassCastException, and a null obj is passed on as null.
			ArrayList tempInfoItemsVBegin = new ArrayList();
			tempInfoItemsVBegin = (ArrayList) msg.obj;
			TechnologyInfoArea.showTodayBanner(area, tempInfoItemsVBegin);
			break;
		case 123:
			ArrayList tempInfoItemsWBegin = new ArrayList();
			tempInfoItemsWBegin = (ArrayList) msg.obj;
			TechnologyInfoArea.showZentariaBanner(area, tempInfoItemsWBegin);
			break;
		case 124:
			ArrayList tempInfoItemsXBegin = new ArrayList();
			tempInfoItemsXBegin = (ArrayList) msg.obj;
			TechnologyInfoArea.showElectronBanner(area, tempInfoItemsXBegin);
			break;
		case 125:
			ArrayList tempInfoItemsYBegin = new ArrayList();
			tempInfoItemsYBegin = (ArrayList) msg.obj;
			TechnologyInfoArea.showCarBanner(area, tempInfoItemsYBegin);
			break;
		}
	}
}
