/*
 * Shows a budget speech PDF, downloading it from the server into Downloads/budget2023 when the
 * file is not yet on storage. fileexits checks for the file at GlobalNames.filename_path. If the
 * file is missing, backgroundPDFDisplay fetches SpeechURL into that path, and its onPostExecute
 * then pages the file through setPDF. The language buttons set the path and the URL together
 * before calling fileexits, because the download writes the URL's content to the path. The sync
 * button chains backgroundSynchronise tasks over volumeFileNames, using the count field as the
 * shared cursor and statusCode as the hand-off from background thread to UI thread.
 */
package in.zalralio.budget2023;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.viewpager.widget.ViewPager;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import in.zalralio.budget2023.Adapter.PDFPagerAdapter;
import in.zalralio.budget2023.Utils.GlobalNames;
import in.zalralio.budget2023.Utils.Utils;
import in.zalralio.budget2023.Utils.WebServicePatterns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SpeechVolumes extends Activity {
	
	VerticalViewPager pager;
	/**
	 * Created only in setPDF; updatePageCounter reads it, so the counter needs setPDF to have run
	 * first.
	 */
	private PDFPagerAdapter pagerAdapter;
	Button telugu,english;
	ViewAnimator animator;
	TextView pages,volume,back,brief, speech,sync;
	String SpeechURL;
	ProgressDialog dialog_sync,dialog;
	/**
	 * Written by doInBackground of either task and read by the matching onPostExecute; 0 means the
	 * request or the file copy threw.
	 */
	int statusCode;
	/**
	 * Index into volumeFileNames of the next volume sync fetches; it only moves forward on
	 * success, so after a failure the next tap retries the same name.
	 */
	int count=0;
	/**
	 * Zero-based page index; the counter shows it plus one.
	 */
	protected   Integer    currentPosition = 0;
	 /**
	  * Each entry is both the server file name and the local file name once ".pdf" is appended;
	  * there are 37 entries, so the last index is 36.
	  */
	 String []      volumeFileNames            = {
             "Volume-I-1", "Volume-I-2", "Volume-II", "Volume-III-1",
             "Volume-III-1", "Volume-III-2", "Volume-III-3", "Volume-III-4", "Volume-III-5",
             "Volume-III-6", "Volume-III-7", "Volume-III-8", "Volume-III-9", "Volume-III-10",
             "Volume-III-11", "Volume-III-12", "Volume-III-13", "Volume-III-14", "Volume-III-15",
             "Volume-III-16", "Volume-III-17", "Volume-IV", "Volume-V-1", "Volume-V-2",
             "Volume-VI", "Volume-VII-1", "Volume-VII-2", "Volume-VII-3", "Volume-VIII-1",
             "Volume-VIII-2", "Volume-IX", "Backward-Classes", "Minorites", "Gender-Budget",
             "Child-Budget", "SpeechEnglish", "SpeechTelugu"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speechvolnew);
		
		telugu=findViewById(R.id.telugu);
		english=findViewById(R.id.english);
		pager = findViewById(R.id.pager);
        pages = findViewById(R.id.pages);
        animator = findViewById(R.id.animator);
        back = findViewById(R.id.btnback);
        sync=findViewById(R.id.sink);


		// Telugu is the default speech on open.
		GlobalNames.filename_path= android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS) + "/budget2023/SpeechTelugu.pdf";
		SpeechURL = WebServicePatterns.URL_Main + "SpeechTelugu.pdf";
		
		
		
		fileexits();
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i=new Intent(SpeechVolumes.this,MenuScreen.class);
				startActivity(i);
				finish();
				
			}
		});
		
		// Forwards page changes so the counter tracks the visible page.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				SpeechVolumes.this.onPageSelected(position);
			}
		});

		english.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Path and URL are switched as a pair; fileexits then either shows the existing
				// English file or downloads it.
				GlobalNames.filename_path=android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS) + "/budget2023/SpeechEnglish.pdf";
				SpeechURL = WebServicePatterns.URL_Main + "SpeechEnglish.pdf";
				fileexits();
			}
		});

		telugu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GlobalNames.filename_path=android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS) + "/budget2023/SpeechTelugu.pdf";
				SpeechURL = WebServicePatterns.URL_Main + "SpeechTelugu.pdf";
				fileexits();
			}
		});

		// Downloads every volume in turn; each successful download starts the next one
		sync.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new backgroundSynchronise().execute();
			}
		});
		
	}
	
	public  void    onPageSelected(int position) {
        currentPosition = position;
        updatePageCounter();
    }
	
	/**
	 * Shows animator child 0, builds a fresh adapter over the file and resets to the first page,
	 * so switching language always starts at page 1.
	 */
	private void    setPDF() {
		File file = new File(GlobalNames.filename_path);
		animator.setDisplayedChild(0);
		pagerAdapter = new PDFPagerAdapter(SpeechVolumes.this, file);
		pager.setAdapter(pagerAdapter);
		currentPosition = 0;
		updatePageCounter();
	}

	public  void    updatePageCounter(){
		// For example, position 0 in a 12-page file shows "1/12".
		pages.setText((currentPosition + 1) + "/" + pagerAdapter.getCount());
		
		// The fade below keeps alpha at 0 after it ends (fill-after), so the previous animation
		// must be cleared or the new count would stay invisible.
		pages.clearAnimation();
		

		// The counter stays fully visible for 4 s, fades out over 1 s, then stays hidden until the
		// next page change.
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f , 0.0f ) ;
        
		fadeOut.setDuration(1000) ;
		fadeOut.setStartOffset(4000) ;
		fadeOut.setFillAfter(true) ;

		pages.startAnimation(fadeOut) ;
	}

	/**
	 * Only existence is checked, not size or content; a copy that fails partway deletes its file,
	 * so a missing file is the cue to download again.
	 */
	public void fileexits(){
    	try{
    		File f = new File(GlobalNames.filename_path);
    		if (!f.exists()){
    			new backgroundPDFDisplay().execute();
    		}
			else{
				// Below Lollipop (API 21) the file is not paged; the animator shows child 1
				// instead.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					// lower api
					animator.setDisplayedChild(1);
				}
				else{
					setPDF();
				}
			}
    	}
			catch(Exception e){
				// Failures are only printed; the screen stays as it was.
				e.printStackTrace();
				
			}
	    	
    }


	 /**
	  * The input stream is read to its end but not closed here; the output file is closed by
	  * try-with-resources.
	  */
	 private static void copyInputStreamToFile(InputStream in, File file) throws IOException {
	    	
		  // Passing false truncates any existing file. The loop copies until read returns -1. A
		  // failure partway deletes the file, so the next fileexits downloads it again.
		  try (FileOutputStream out = new FileOutputStream(file, false)) {
		    // Transfer bytes from in to out
		    byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
		    int len;
		    while ((len = in.read(buf)) != -1) {
		      out.write(buf, 0, len);
		  
		    }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
  	  
    }
	 /**
	  * Bytes moved per read/write in copyInputStreamToFile.
	  */
	 public static final int DEFAULT_BUFFER_SIZE = 8192;

	 /**
	  * Downloads SpeechURL into GlobalNames.filename_path; both are read when doInBackground runs,
	  * not when the task is created.
	  */
	 class backgroundPDFDisplay extends AsyncTask<Void,Void,Void>{

			@Override
			protected void onPreExecute() {
				// Non-cancellable, so the user waits until onPostExecute dismisses it.
				dialog = ProgressDialog.show(SpeechVolumes.this,"", "please wait  ...");

				dialog.setCancelable(false);
				dialog.show();

				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {

				try{



					  // Holds the response body stream for the copy below.
					  GlobalNames.inputStream2=null;
						HttpClient httpclient = new DefaultHttpClient();
						HttpGet httpget = new HttpGet(SpeechURL);
					
						Log.d("BudgetApp","logi...URL "+SpeechURL);


				        httpget.setHeader("Content-type", "application/pdf");

				        // A network failure throws here and lands in the outer catch, which sets
				        // statusCode to 0.
				        HttpResponse response = httpclient.execute(httpget);
				        StatusLine statusLine = response.getStatusLine();
				        // Kept in a field so onPostExecute can choose the message. If the request or
				        // the copy throws, it is set to 0, as it is before any request.
				        statusCode = statusLine.getStatusCode();
				        HttpEntity entity1 = response.getEntity();




				        Log.d("BudgetApp","statusCode ::"+statusCode);




						  GlobalNames.inputStream2 = entity1.getContent();

					try{
						// Only 200 or 201 writes a file; any other code leaves nothing on storage,
						// so the next fileexits tries again.
						if(statusCode==200||statusCode==201){
							// The budget2023 folder under Downloads is created if absent before
							// the file is written into it.
							File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) , "/budget2023");
							if(!f.exists()){
								Log.d("BudgetApp","ififififif");
								f.mkdir();
								f.mkdirs();
							}
							else
								Log.d("BudgetApp","elelelelel");




							File file = new File(GlobalNames.filename_path);
							copyInputStreamToFile(GlobalNames.inputStream2, file);
							Log.d("BudgetApp", file.getAbsolutePath());
						}

					}
					catch (IOException e) {
						statusCode = 0;
						e.printStackTrace();
					}
					httpclient.getConnectionManager().shutdown();
				       




					
				}catch (Exception e) {
					statusCode = 0;
					e.printStackTrace();
				}
				
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {

				try{
				dialog.dismiss();

				// Example: a 404 shows the publication-timing message, while a timeout (statusCode
				// 0) or a 403 falls to "No Data Found".
				if (statusCode != 200 && statusCode != 201) {



					if (statusCode == 400 || statusCode == 401 || statusCode == 404 || statusCode == 500 || statusCode == 501) {
						Utils.showAlert(SpeechVolumes.this, "AP Budget", "Budget Publications will be available after Hon'ble Finance Minister's Speech in the Legislative Assembly.", false);
					} else {
						Utils.showAlert(SpeechVolumes.this, "Alert", "No Data Found", false);
					}


				} else {

					// Same display choice as fileexits once the file is on storage.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

						animator.setDisplayedChild(1);
					} else {
						setPDF();
					}

				}
				}catch (Exception e) {
					e.printStackTrace();
					// Dismissing here keeps the non-cancellable dialog from staying on screen if
					// showing the result throws.
					dialog.dismiss();
				}



				super.onPostExecute(result);
			}





		}

	/**
	 * Each run fetches volumeFileNames[count]; onPostExecute decides whether to start the next
	 * run.
	 */
	class backgroundSynchronise extends AsyncTask<Void,Void,Void>{				

		@Override
		protected void onPreExecute() {
			dialog_sync = ProgressDialog.show(SpeechVolumes.this,"", "please wait  ...");

			dialog_sync.setCancelable(false);
			dialog_sync.show();
			
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try{
				GlobalNames.inputStream2=null;
				HttpClient httpclient = new DefaultHttpClient();
				// For example, count 2 requests URL_Main + "Volume-II.pdf".
				HttpGet httpget = new HttpGet(WebServicePatterns.URL_Main+volumeFileNames[count]+".pdf");
			
				Log.d("BudgetApp","logi...URL "+WebServicePatterns.URL_Main+volumeFileNames[count]+".pdf");
		        
		        
		        httpget.setHeader("Content-type", "application/pdf");
		        
		        HttpResponse response = httpclient.execute(httpget);
		        StatusLine statusLine = response.getStatusLine();
		        statusCode = statusLine.getStatusCode();
		        HttpEntity entity1 = response.getEntity();

		        Log.d("BudgetApp","statusCode ::"+statusCode);

				  GlobalNames.inputStream2 = entity1.getContent();

			try{
				if(statusCode==200||statusCode==201){
					File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) , "/budget2023");
					if(!f.exists()){
						Log.d("BudgetApp","ififififif");
						f.mkdir();
						f.mkdirs();
					}
					else
						Log.d("BudgetApp","elelelelel");




					// Saved under the same name, so the SpeechEnglish and SpeechTelugu entries
					// (indices 35 and 36) overwrite the files that fileexits looks for.
					File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/budget2023/"+volumeFileNames[count]+".pdf");
					copyInputStreamToFile(GlobalNames.inputStream2, file);
					Log.d("BudgetApp", file.getAbsolutePath());
				}

			}
			catch (IOException e) {
				statusCode = 0;
				e.printStackTrace();
			}
			httpclient.getConnectionManager().shutdown();
		      
					
			}catch (Exception e) {
				statusCode = 0;
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try{
			dialog_sync.dismiss();


				// A failed volume shows an alert and stops the chain here.
				if (statusCode != 200 && statusCode != 201) {



					if (statusCode == 400 || statusCode == 401 || statusCode == 404 || statusCode == 500 || statusCode == 501) {
						Utils.showAlert(SpeechVolumes.this, "AP Budget", "Budget Publications will be available after Hon'ble Finance Minister's Speech in the Legislative Assembly.", false);
					} else {
						Utils.showAlert(SpeechVolumes.this, "Alert", "No Data Found", false);
					}


				} else {

					// The last name ends the chain, and the next tap starts over.
					if (count == volumeFileNames.length - 1){
						Log.d("BudgetApp","count..."+count);
						// With 37 names, a success at index 36 resets count to 0.
						count = 0;
					}
					else {
						// The new task shows its own dialog in onPreExecute; this one was already
						// dismissed above.
						count++;
						new backgroundSynchronise().execute();
					}

				}
		}catch (Exception e) {
			e.printStackTrace();
			dialog_sync.dismiss();
		}
			
			super.onPostExecute(result);
		}
		
	}


}
