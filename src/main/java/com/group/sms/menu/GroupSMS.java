/*
 * MIDlet entry point that reports lifecycle events to the analytics agent and hands startup to
 * MainMenu. startApp stores itself in the static appMid, installs the display and calls
 * MainMenu.init. The static close flag turns a pause and several ad callbacks into a full quit.
 */
package com.group.sms.menu;

import com.flurry.agent.Agent;

import javax.microedition.midlet.MIDlet;

import unnamed.AdListener;
import unnamed.Display;

public class GroupSMS extends MIDlet implements AdListener {

	public static GroupSMS appMid;

	/**
	 * When true, the next pause, failed, clicked or skipped ad callback, or staticPauseApp call
	 * terminates the MIDlet.
	 */
	public static boolean close = false;

	private MainMenu mainMenu = new MainMenu();

	public GroupSMS() {
	}

	public void startApp() {
		Agent.doStartApp();
		try {
		
			// quitApp dereferences appMid, so it must be set before anything can call quitApp.
			appMid = this;

		
			Display.getDisplay().setListener(null);
			Display.install(this);
			mainMenu.init();
		
		}
		catch(Throwable ex) {
		Agent.doLogException(ex, 4742L);
		
		}
	}

	public void pauseApp() {
		try {
			if (close) {
				quitApp();
			}
			Agent.doPauseApp();
		} 
		catch (Throwable _ex) {
			Agent.doLogException(_ex, 4743L);
			// The pause is reported to analytics even when the steps above threw.
			Agent.doPauseApp();
		}
	}

	public static void staticPauseApp() {
		if (close) {
			quitApp();
		}
	}

	public void destroyApp(boolean unconditional) {
		try {
			Agent.doEndApp();
		} 
		catch (Throwable ex) {
			Agent.doLogException(ex, 4744L);
			Agent.doEndApp();
		}
	}

	public static void quitApp() {
		try {
			// destroyApp(true) ends the analytics session before notifyDestroyed tells the
			// platform the MIDlet is gone.
			appMid.destroyApp(true);
			appMid.notifyDestroyed();
			
		} catch (Exception err) {
err.printStackTrace();
		}
	}
	


	public void inneractiveOnReceiveAd() {
	}

	public void inneractiveOnFailedToReceiveAd() {
		if (close) {
			quitApp();
		}
	}

	public void inneractiveOnClickAd() {
		if (close) {
			quitApp();
		}
	}

	public void inneractiveOnSkipAd() {
		if (close) {
System.out.println("We are closing");
			quitApp();
		}
	}

	public void inneractiveOnReceiveDefaultAd() {
System.out.println("Default Add Recieved");
	}
}
