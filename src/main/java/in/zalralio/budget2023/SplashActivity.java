/*
 * Shows the splash layout, reads the app's version name, then waits on a background thread for
 * time milliseconds before starting MainActivity and finishing. checkVersion runs before the
 * thread starts.
 */
package in.zalralio.budget2023;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class SplashActivity extends Activity {
	/**
	 * Delay in milliseconds, consumed in 1000 ms steps; for example, 2500 would give three sleeps,
	 * since 0, 1000 and 2000 are all below 2500.
	 */
	public int time=1000;
	Thread t;
	AlertDialog.Builder photoSubmitBuilder;
	AlertDialog photoSubmitDiaog;
	String res_ver,updatelink,Status_ver,Message,Version,vers_num,response,version_response;
	String app_version;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreennew);

        checkVersion();

       // The wait runs off the UI thread so the splash layout can draw while it sleeps.
       t=new Thread(){
		  int wait=0;
	
		  
		  @Override
		    public void run() {
			  
		        try {
		        	
		            while(wait<time){
		                sleep(1000);
		                wait+=1000;
		                
		                if(t.isInterrupted()){
		                	Log.d("BudgetApp", "----ssss--inninin  ");
		                }
		                	
		                
		            }
		        } catch (InterruptedException e) {
		        	if(t.isInterrupted()){
	                	Log.d("BudgetApp", "------inninin  ");
	                }
		        	e.printStackTrace();
		        	Intent i=new Intent(SplashActivity.this, MainActivity.class);
		            startActivity(i);finish();
		        	Log.d("BudgetApp", "------ "+e);
		        }finally{
		            // finally runs both after the loop ends and after an interrupt, so the move to
		            // MainActivity happens either way.
		            Intent i=new Intent(SplashActivity.this, MainActivity.class);
		            startActivity(i);finish();
		 
		        }
		              }
		};t.start();
    }


	/**
	 * Stores versionName in app_version and logs it; if the package lookup throws, app_version
	 * stays null.
	 */
	public void checkVersion(){
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			app_version = pInfo.versionName;
			Log.d("BudgetApp", "apapapapap vvvv  "+app_version);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
    
}
