/*
 * Activity on BMA5 that returns to ContainerActivity when it closes, calling Wifi_Control.Save(1,
 * this) on finish, on destroy and on the first back press.
 */
package taltemex.READING_TOWN;

import LORLEVIO.Util.BmaPageOption;
import LORLEVIO.Util.Wifi_Control;

import Bluepin.lib.BMA5;

import android.content.Intent;
import android.os.Handler;

public class bma extends BMA5 {
	boolean finsh = false;
	@Override
    protected void onStart() {
        overridePendingTransition(0,0);
        super.onStart();
    }
    @Override
    public void finish() {
    	Wifi_Control.Save(1, this);
    	
    	Intent intent = new Intent(getApplicationContext(),ContainerActivity.class);
		startActivity(intent);
		
        super.finish();
    }
    @Override
    protected void onDestroy() {
    	Wifi_Control.Save(1, this);
    	super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
    	// The first press posts a task that starts ContainerActivity and kills this process; finsh
    	// sends any later press to the default handling.
    	if(!finsh){
	    	Wifi_Control.Save(1, this);
	    	finsh = true;
	    	new Handler().post(new Runnable() {
				
				public void run() {
					
					Intent i=new Intent(BmaPageOption.getinstance().shareActivity.getApplicationContext(),ContainerActivity.class);
		    		startActivity(i);
		    		android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
	    }else super.onBackPressed();
    }
    
}
