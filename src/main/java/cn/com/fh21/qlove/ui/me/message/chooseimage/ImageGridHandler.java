/*
 * Handles messages for the grid activity; only what 0 does anything, showing the selection-limit
 * toast.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImageGridHandler extends Handler {
	
	final ImageGridActivity activity;
	
	ImageGridHandler(ImageGridActivity activity){
		this.activity = activity;
	}
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case 0:
        	if(activity.flag.equals("sendTrends")){
        		// For sendTrends the toast shows only the remaining number, 8 minus selectedCount,
        		// so 3 gives "5". For any other flag a fixed text states the eight-image limit.
        		Toast.makeText(activity, 8-activity.selectedCount+"", Toast.LENGTH_SHORT).show();
        	}else{
        		Toast.makeText(activity, "一次最多只能发8张哦", Toast.LENGTH_SHORT).show();
        	}
        	
        	break;
		}
    }
  }
