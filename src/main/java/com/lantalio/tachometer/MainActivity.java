/*
 * A strobe tachometer screen in which a 4000-position wheel picks a frequency in 0.25 Hz steps
 * from 0.25 to 1000 Hz, shown as Hz and as RPM (Hz times 60). The switch starts a new thread
 * around one shared runner and sets the runner's delay and delayoff fields from that frequency.
 * While the strobe runs, the wheel, the halve and double buttons and the memory button all rewrite
 * both the display and those timing fields. The halve, double and memory buttons need the static
 * isPurchased flag; without it they open a purchase dialog, whose results arrive through
 * onActivityResult or an inventory query. The purchase flag and one stored frequency persist in
 * the activity's private preferences.
 */
package com.lantalio.tachometer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.ui.base.BlundellActivity;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends BlundellActivity {

	private static final String TAG = "Android Billing Service";
	public static final String BASE_64_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	private Camera camera;
	Camera.Parameters params;
	DecimalFormat decimalFormat;

	TextView editTextHz, editTextRpm;
	ImageButton btnSwitch, helpBtn, buyBtn, mBtn, halfBtn, mulBtn;
	
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	float hzMemoryValue;
	Gallery galleryWheel;
	Thread strobeThread;
	StrobeRunner runner;

	
	Handler handler = new Handler();
	private boolean hasFlash;
	/**
	 * Starts true. In the strobe code, true means the strobe is idle: the switch shows its off
	 * image and a click starts it. turnOnFlash and turnOffFlash instead treat it as the torch
	 * state.
	 */
	private boolean isFlashOn = true;
	/**
	 * True only while the strobe runs. btnSwitch and the memory recall set it, stopStrobe clears
	 * it, and it gates halving, doubling and storing to memory.
	 */
	private boolean enableBtns;
	
	float[] freqArray = new float[4000];
	int[] valuesArray = new int[4002];
	String[] valuesArray2 = new String[4002];
	
	int j = 0; int m = 0;
	
	/**
	 * Last gallery position, from 0 to 3999, used as the map key; until the first selection event
	 * it is 0, which maps to 0.25 Hz.
	 */
	int wheelPosition;
	
	int mapKey = 0;
	
	/**
	 * The key is the decimal string of a wheel position and the value is its frequency: position p
	 * maps to 0.25*(p+1) Hz.
	 */
	Map<String, Float> map =new HashMap<String, Float>();
	boolean isFirstStart = false;
	boolean check = false;
	/**
	 * Static, so it is shared by every instance in the process. It is loaded from preferences in
	 * onCreate and set by a purchase or a restore.
	 */
	static boolean isPurchased = false;
	
	//Buy dialog to open upon purchase decision//
	Dialog dialog;
	Button popBuyBtn, popCancelBtn, popRestoreBtn;
	
	IInAppBillingService mService;
	
	//Payment Manager to deal with the IN APP Payments 
	IabHelper helper;

	public final Handler mHandler = new Handler();
	public final Runnable mShowToastRunnable = new Runnable() {
		@Override
		public void run() {
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// initUI must run first, because the later steps use the views, preferences and runner it
		// sets up.
		initUI();
		setArrays();
		checkFlashSupport();
		toggleButtonImage();
		setBtnAndGalleryClickListeners();
		setCustomFont();
		retrieveDataFromPreferences();
		
		//To set buy button visible//
		if(isPurchased)
			buyBtn.setVisibility(View.GONE);
	}
	
	
	/**
    *
    * Init UI
    */
	private void initUI() {
		//Key given from Google Play Developer Account
		String base64EncodedPublicKey = BASE_64_KEY;

		//Initializing the Helper
		helper = new IabHelper(getApplicationContext(), base64EncodedPublicKey);
		
		btnSwitch = (ImageButton) findViewById(R.id.btnSwitch);
		helpBtn = (ImageButton) findViewById(R.id.helpBtn);
		buyBtn = (ImageButton) findViewById(R.id.buyBtn);
		mBtn = (ImageButton) findViewById(R.id.mBtn);
		halfBtn = (ImageButton) findViewById(R.id.halfBtn);
		mulBtn = (ImageButton) findViewById(R.id.mulBtn);
		
		editTextHz = (TextView) findViewById(R.id.editTextHz);
		editTextRpm = (TextView) findViewById(R.id.editTextRpm);
		
		galleryWheel = (Gallery)findViewById(R.id.galleryWheel);
		galleryWheel.setSpacing(-1);
		galleryWheel.setAdapter(new GalleryImageAdapter(this));
		// Position 199 is 0.25*(199+1) = 50 Hz, the starting wheel frequency; the display stays
		// blank until the strobe starts.
		galleryWheel.setSelection(199);
		
		//Format to avoid more float digits
		//Always with a decimal point, as Float.parseFloat reads the display back
		decimalFormat = new DecimalFormat("###0.00", DecimalFormatSymbols.getInstance(Locale.US));
		
		//Preference object and its edior
		prefs = getPreferences(MODE_PRIVATE);
		// Uses the same private preferences file as prefs, so values committed here are read back
		// through prefs.
		editor = this.getPreferences(MODE_PRIVATE).edit();
		
		//Main Runner of Thread which switches On/Off the flash light
		runner = StrobeRunner.getInstance();
		// The runner holds this activity as its controller; every strobe start wraps this same
		// runner object in a new Thread.
		runner.controller = this;
	}
	
	
	/**
    *
    * Method for settng values with their Keys and skipping them with 0.25 frequency
    */
	private void setArrays() {
		// Fills 4000 entries, keys "0" to "3999", with values from 0.25 to 1000.0. Because 0.25 is
		// exact in binary floating point, the loop ends exactly at 1000.0. For example, key "3"
		// gets 1.0 Hz.
		for (float i = 0.25f; i <= 1000.0; i += 0.25) {
			map.put(String.valueOf(mapKey), i);
			mapKey++;
			m++;
        }
	}

	
	/**
    *
    * Method for retrieving save data in Preferencs
    */
	private void retrieveDataFromPreferences() {
		// Runs after the listeners are attached but before any click can arrive, so every button
		// sees the stored purchase state.
		isPurchased = prefs.getBoolean("isPurchased", false);
		System.out.println("retrieveDataFromPreferences " + isPurchased);
		
		// A stored memory value of 0 means no value is stored; any nonzero value shows the pressed
		// memory image.
		if(prefs.getFloat("hzMValue", 0) != 0.0f){
			mBtn.setBackgroundResource(R.drawable.mbtnpressed);
			mBtn.setEnabled(true);
		}
	}

	
	/**
    *
    * Method for setting ClickListener to Button and Gallary
    */
	private void setBtnAndGalleryClickListeners() {
		mulBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isPurchased){
					if(enableBtns) {
						// Reads back the formatted display text; while enableBtns is true, the
						// display holds a number.
						float freq = Float.parseFloat( editTextHz.getText().toString() );
						
						// The 500 limit keeps the doubled value within the map's 1000 Hz maximum.
						// For example, 25 Hz becomes 50.00 Hz and 3000.00 RPM.
						if(freq <= 500){
							editTextHz.setText(String.valueOf(decimalFormat.format(freq*2)));
							editTextRpm.setText(String.valueOf(decimalFormat.format((freq*2)*60)));
							
							runner.delay = 10;
							// delay plus delayoff give the period in whole milliseconds. At 50 Hz,
							// (int)(1000/50) = 20, so delayoff is 20 - 10 = 10.
							runner.delayoff = (int) (1000 / (freq*2)) - runner.delay;
							// Scans every entry for an exact float match on the doubled frequency
							// to find its wheel key (50 Hz gives key 199); if nothing matches, the
							// wheel stays where it is.
							for (Map.Entry<String, Float> entry : map.entrySet()) {
								if(entry.getValue() == (freq*2)){
									System.out.printf("mappp %s -> %s%n",entry.getKey(),entry.getValue());
									int key = Integer.parseInt(entry.getKey());
									galleryWheel.setSelection(key);
								}
							}
						}
					}
				}else
					showDialog();
			}
		});
		
		halfBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isPurchased){
					//Only while the strobe is switched on
					if(enableBtns) {
						// The 0.25 Hz bound below is the map's smallest entry, so the result
						// always has a wheel position.
						double freq = Float.parseFloat( editTextHz.getText().toString())/2;
	
						//Zeby bylo nie ponizej 0.25hz
						if(freq >= 0.25){
							editTextHz.setText(String.valueOf(decimalFormat.format(freq)));
							editTextRpm.setText(String.valueOf(decimalFormat.format(freq*60)));
							
							runner.delay = 10;
							runner.delayoff = (int) (1000 / freq) - runner.delay;
		
							
							// Inverts the setArrays mapping, position = freq/0.25 - 1. For
							// example, 25 Hz gives 100, so position 99, whose value is 25.0. The
							// floor puts a frequency between steps on the step below: 0.375 gives
							// 1.5, floored to 1, so position 0.
							double halfFreqKey = freq/.25;
							int key = (int) Math.floor(halfFreqKey);
							
							galleryWheel.setSelection(key - 1);
						}
					}
				}else
					showDialog();
				
			}
		});
		
		//Method of Setting M Button
		mBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isPurchased) {
					if(enableBtns){
						// Store branch: while the strobe runs and nothing is stored, it saves the
						// displayed Hz and marks the button pressed. enableBtns stays true, so the
						// recall branch below cannot also run on the same click.
						if(prefs.getFloat("hzMValue", 0) == 0.0f){
							hzMemoryValue = Float.parseFloat(editTextHz.getText().toString());
							editor.putFloat("hzMValue", hzMemoryValue);
							mBtn.setBackgroundResource(R.drawable.mbtnpressed);
							editor.commit();
						}
					}
					// Recall branch: with the strobe idle and a value stored, it shows the value,
					// moves the wheel, starts the strobe at that frequency, then deletes the
					// value, so each stored value is recalled once.
					if(!enableBtns){
						if(prefs.getFloat("hzMValue", 0) != 0.0f) {
							mBtn.setEnabled(true);
							mBtn.setBackgroundResource(R.drawable.mbtn);
							editTextHz.setText(String.valueOf(decimalFormat.format(prefs.getFloat("hzMValue", 0))));
							editTextRpm.setText(String.valueOf(decimalFormat.format(prefs.getFloat("hzMValue", 0)*60)));
							
							double memoryKey = prefs.getFloat("hzMValue", 0)/.25;
							int key = (int) Math.floor(memoryKey);
							
							galleryWheel.setSelection(key - 1);
							// Makes the same state change as the switch's start branch, so a later
							// switch click stops this strobe.
							isFlashOn = false;
							enableBtns = true;
							toggleButtonImage(); 
							runner.delay = 10;
							runner.delayoff = (int) (1000 / prefs.getFloat("hzMValue", 0)) - runner.delay;
							strobeThread = new Thread(runner); 
							strobeThread.start();
							// Clearing the key makes the next store while running possible again;
							// the plain mbtn image set above already shows the memory as empty.
							editor.remove("hzMValue");
							editor.commit();
						}
					}
				}else
					showDialog();
			}
		});
		
		//Method for On/Off Button
		btnSwitch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Here isFlashOn true means the strobe is idle, so the click starts it at the
				// wheel's frequency; otherwise the click stops it.
				if (isFlashOn) {
					float frequency = map.get(String.valueOf(wheelPosition));
					editTextHz.setText(String.valueOf(decimalFormat.format(frequency)));
					editTextRpm.setText(String.valueOf(decimalFormat.format(frequency * 60)));
					
					runner.delay = 10;
					// For example, at 4 Hz, (int)(1000/4) - 10 = 240 ms.
					runner.delayoff = (int) (1000 / frequency) - runner.delay;
					// A Java Thread can be started only once, so each start builds a new Thread
					// around the reused runner.
					strobeThread = new Thread(runner); 
					strobeThread.start();
					isFlashOn = false;
					enableBtns = true;
					
					toggleButtonImage();
				} else {
					stopStrobe();
				}
			}
		});

		//Activity Intent for Help activity
		helpBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent helpIntent = new Intent(MainActivity.this, HelpActivity.class);
				 MainActivity.this.startActivity(helpIntent);
			}
		});
		
		buyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		
		galleryWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				wheelPosition = position;
				// While idle, each wheel move blanks the display. While running, each move sets
				// the display and the runner's timing to the new position's frequency.
				if(isFlashOn){
					editTextHz.setText("");
					editTextRpm.setText("");
				}else{
					float freq = map.get(String.valueOf(wheelPosition));
					editTextHz.setText(String.valueOf(decimalFormat.format(freq)));
					editTextRpm.setText(String.valueOf(decimalFormat.format(freq * 60)));
					runner.delay = 10;
					runner.delayoff = (int) (1000 / freq) - runner.delay;
					System.out.println("delay = " + runner.delayoff +"; positino = " + position +"; freq = " + freq );
	    		}
				System.out.println("progress " + position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	
	
	/**
    *
    * Method to show the Purchase Dialog
    */
	private void showDialog() {
		// Builds a new dialog on every call and keeps it in the field; the purchase-result and
		// restore handlers later dismiss that field.
		dialog = new Dialog(this, R.style.CustomDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.customdialog);
		
		popBuyBtn = (Button)dialog.findViewById(R.id.popBuyBtn);
		popRestoreBtn = (Button)dialog.findViewById(R.id.popRestoreBtn);
		popCancelBtn = (Button)dialog.findViewById(R.id.popCancelBtn);
		
		dialog.setCancelable(true);
		dialog.show();
		
		
		//To Close Cancel Dialog and go back to the normal APP Activity
		popCancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog.isShowing())
					dialog.dismiss();
			}
		});
		popRestoreBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				restorePurchase();
			}
		});
		
		//To Buy the Purchase from Google Play Market
		popBuyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result of this purchase returns through onActivityResult. The restore query
				// checks this same SKU string, so the two must stay equal.
				navigate().toPurchasePassportActivityForResult("com.example.buttonclick");
			}
		});
	}
	
	
	/**
    *
    * Method to get Camara object
    */
	private void getCamera() {
		// Opens the camera at most once. On failure, camera or params stays null, and turnOnFlash
		// and turnOffFlash then return without acting.
		if (camera == null) {
			try {
				camera = Camera.open();
				params = camera.getParameters();
			} catch (RuntimeException e) {
				Log.e("Camera Error. Failed to Open. Error: ", e.getMessage());
			}
		}
	}
	
	
	/**
    *
    * Method to turnOn the Flash/Camara Light
    */
	private void turnOnFlash() {
		if (!isFlashOn) {
			if (camera == null || params == null) {
				return;
			}
			params.setFlashMode(Parameters.FLASH_MODE_TORCH);
			camera.setParameters(params);
			camera.startPreview();
			isFlashOn = true;
			toggleButtonImage();
		}
	}
	
	
	/**
    *
    * Method to turnOff the Flash/Camara Light
    */
	private void turnOffFlash() {
		// Also blanks the display. It is called from onPause and onResume, but it returns early
		// unless getCamera has opened a camera.
		if (isFlashOn) {
			if (camera == null || params == null) {
				return;
			}
			params.setFlashMode(Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
			camera.stopPreview();
			isFlashOn = false;
			editTextHz.setText("");
			editTextRpm.setText("");
			toggleButtonImage();
		}
	}
	
	
	/**
    *
    * Method to set the Camara Image OFF/ON accoring to the state
    */
	private void toggleButtonImage() {
		if (isFlashOn) 
			btnSwitch.setImageResource(R.drawable.btn_switch_off);
		else 
			btnSwitch.setImageResource(R.drawable.btn_switch_on);
	}
	
	
	/**
    *
    * Checking the Camara support of the device
    */
	private void checkFlashSupport() {
		// Without a flash, an alert is shown whose OK button finishes the activity; onCreate still
		// completes the rest of its setup meanwhile.
		hasFlash = getApplicationContext().getPackageManager().
					hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		if (!hasFlash) {
			AlertDialog alert = new AlertDialog.Builder(MainActivity.this).create();
			alert.setTitle("Error");
			alert.setMessage("Sorry, your device doesn't support flash light!");
			alert.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			alert.show();
			return;
		}
	}

	
	/**
    *
    * Setting the font style to the Display area of the view
    */
	private void setCustomFont() {
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/digital-7.ttf");
		editTextHz.setTypeface(tf);
		editTextRpm.setTypeface(tf);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		turnOffFlash();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasFlash) {
			turnOffFlash();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen stops the strobe and resets the switch and button state.
		stopStrobe();
	}	
	
	
	/**
    *
    * Stops the strobe and shows the switch off, from the switch and on leaving the screen
    */
	private void stopStrobe() {
		// Returns to the idle state. isFlashOn true lets the next switch click start the strobe
		// again, and enableBtns false blocks halve, double and memory store. requestStop is set on
		// the shared runner that the strobe thread was given.
		isFlashOn = true;
		enableBtns = false;
		runner.requestStop = true;
		
		editTextHz.setText("");
		editTextRpm.setText("");
		
		toggleButtonImage();
	}
	

	/**
    *
    * Method to deal with the Results Asynchronously
    */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 2012 is handled. Any result other than RESULT_OK, including backing
		// out, counts as a failed purchase.
		if (2012 == requestCode) {
			if (RESULT_OK == resultCode) {
				dealWithSuccessfulPurchase();
			} else {
				dealWithFailedPurchase();
			}
		} 
	}
	
	
	/**
	 * Upon Successful Purchasing of the Product 
	 */
	private void dealWithSuccessfulPurchase() {
		Log.d(TAG, "ISSUE purchased");
		popToast("Product purchased");
		// This is the dialog opened by showDialog, from which the purchase was started.
		dialog.dismiss();
		buyBtn.setVisibility(View.GONE);
		
		// Persisted so that retrieveDataFromPreferences restores the unlocked state on the next
		// launch.
		isPurchased = true;
		editor.putBoolean("isPurchased", true);
		editor.commit();
	}

	/**
	 * Upon Failier o the Purchase 
	 */
	private void dealWithFailedPurchase() {
		Log.d(TAG, "Issue purchase failed");
		popToast("Failed to purchase product");
		dialog.dismiss();
	}
	
	
	/**
	 * Restoring the purchases made from this application
	 */
	private void restorePurchase() {
		// Sets up billing, then queries the inventory asynchronously. The dialog is dismissed as
		// soon as the query returns, whatever its result.
		helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if(result.isSuccess()){
					helper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
			            public void onQueryInventoryFinished(IabResult result,
			                Inventory inv) {
			        		dialog.dismiss();
			            	
			            	if (result.isFailure()) {
			            		System.out.println("error ");
			            		AlertDialog alert = new AlertDialog.Builder(MainActivity.this).create();
			            		alert.setTitle("Error");
			            		alert.setMessage("Sorry, error occured!");
			            		alert.setButton("OK", new DialogInterface.OnClickListener() {
			            			public void onClick(DialogInterface dialog, int which) {
			            				
			            			}
			            		});
			            		alert.show();
			      	    	} else {
			      	    		System.out.println("errornnooo2222 "+ inv.hasPurchase("com.example.buttonclick"));
			              	    // Overwrites the static flag with the inventory result, whether
			              	    // true or false; this path writes nothing to preferences.
			              	    isPurchased = inv.hasPurchase("com.example.buttonclick");
			              	    if (isPurchased) {
			              	    AlertDialog alert = new AlertDialog.Builder(MainActivity.this).create();
			            		alert.setTitle("Restore Purchase");
			            		alert.setMessage("The product is already purchased");
			            		alert.setButton("OK", new DialogInterface.OnClickListener() {
			            			public void onClick(DialogInterface dialog, int which) {
			            				
			            			}
			            		});
			            		alert.show();
			            		buyBtn.setVisibility(View.GONE);
			              	    }
			      	    	}
			            }
			     	});}
			}
		});
	}

	
	/**
	 * Overriding the Gallary to scroll with the values from the KEYS
	 */
	public class GalleryImageAdapter extends BaseAdapter
	{
		private Context mContext;

		public GalleryImageAdapter(Context c)
		{ 
			mContext = c;
		}

		public int getCount()
		{
			// 4000 items, one per map entry, so every position from 0 to 3999 has a frequency.
			return 4000;
		}

		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int index, View converter, ViewGroup parent)
		{
			// Every position shows the same bar image, padded at the top; the wheel's meaning
			// comes only from the position index.
			ImageView i = new ImageView(mContext);
			i.setPadding(0, 20, 0, 0);
			i.setImageResource(R.drawable.bar);
			return i;
		}
	}
}
