/*
 * Flashes the camera torch in a loop on a worker thread, as a strobe whose on-time and cycle
 * length come from the volatile delay fields, which other threads may change. getInstance hands
 * out one shared runner, and run opens the camera, switches between torch and off parameters until
 * requestStop is set, then releases the camera, clears its flags and posts the controller's toast
 * runnable. controller must be set before run ends.
 */
package com.lantalio.tachometer;

import android.hardware.Camera;

public class StrobeRunner implements Runnable { 
	
	private static StrobeRunner instance = null;
	
	public volatile boolean requestStop = false;
	public volatile boolean isRunning = false;
	public volatile int  delay = 10;
	public volatile  int delayoff = 500;
	public volatile String errorMessage = "";
	public volatile MainActivity controller;
	
	
	protected StrobeRunner() {}
	
	/**
	 * Returns the shared runner, creating it on first use.
	 * @return StrobeRunner
	 */
	public static StrobeRunner getInstance() {
	
		if(instance == null) {
			instance = new StrobeRunner();
		}
		
		return instance;	
	}
	public void run() {
		
		// A second run started while one is active returns at once without opening the camera.
		if(!isRunning) 
		{
		requestStop = false;
		isRunning = true;
		long time ;
		
		Camera cam = null;
		try {
		cam = Camera.open(); 
		Camera.Parameters pon = cam.getParameters();
		Camera.Parameters poff = cam.getParameters();
		
		pon.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		poff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		
		while (requestStop==false) {
			System.out.println("before try = ");
		    try { 
		    	 time = System.currentTimeMillis();
		    	 cam.setParameters(pon);
		    	 cam.startPreview(); 
		         Thread.sleep(delay);
		         cam.setParameters(poff);
		         // Sleeps out the rest of the cycle. With delay 10 and delayoff 500, if 12 ms have
		         // passed this sleeps 500-12+10 = 498 ms, so each cycle lasts about
		         // delayoff+delay.
		         Thread.sleep((delayoff-(System.currentTimeMillis()-time))+delay);
		         System.out.println("run time = " + (System.currentTimeMillis()-time));
		      } 
		    catch (Exception e) {
		    	System.out.println("step exception");
		    }
		}
		} catch (RuntimeException e) {
			// No back camera (open gives null) or one that won't open: the run ends here.
			errorMessage = String.valueOf(e.getMessage());
		}
			 
		
		if (cam != null)
			cam.release();
		isRunning = false;
		
		requestStop = false;
		
		// Tells the activity, on its handler's thread, that the run has ended.
		controller.mHandler.post(controller.mShowToastRunnable);
		
		}
	}
	
	

}
