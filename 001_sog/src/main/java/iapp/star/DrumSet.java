/*
 * Loads nine drum sounds once into static fields and plays them on demand. Each dub method plays
 * one sound and then calls doVibrator with a fixed value for that instrument. The forms reach the
 * sounds only through these methods, so init must have run before any of them.
 */
package iapp.star;

import sog.core.KSound;

public class DrumSet {
	private static KSound ksDrum_Kick;
	private static KSound ksDrum_LowTom;	
	private static KSound ksDrum_LoeHidTom;
	private static KSound ksDrum_HightTom;
	private static KSound ksDrum_OpenHiHat;
	private static KSound ksDrum_CloseHiHat;
	private static KSound ksDrum_CrashCymbal;
	private static KSound ksDrum_RideCymbal;
	private static KSound ksDrum_Snare;
	
	/**
	 * The fields are assigned in order inside one try block. If a sound fails to load, the
	 * exception is printed and that field and every later one stay null. A dub method on a null
	 * field then throws NullPointerException.
	 */
	public static void init(){
		try{			
			ksDrum_Kick			= new KSound("DrumSe/Drum_SE001_Kick_sh2.mld");
			ksDrum_LowTom		= new KSound("DrumSe/Drum_SE002_LowTom_sh2.mld");
			ksDrum_LoeHidTom	= new KSound("DrumSe/Drum_SE007_LoeMidTom_sh2.mld");
			ksDrum_HightTom 	= new KSound("DrumSe/Drum_SE004_HighTom_sh2.mld");				
			ksDrum_OpenHiHat	= new KSound("DrumSe/Drum_SE006_OpenHiHat_sh2.mld");
			ksDrum_CloseHiHat	= new KSound("DrumSe/Drum_SE003_ClosedHiHat_sh2.mld");
			ksDrum_CrashCymbal	= new KSound("DrumSe/Drum_SE009_CrashCymbal_sh2.mld");
			ksDrum_RideCymbal	= new KSound("DrumSe/Drum_SE009_RideCymbal_sh2.mld");
			ksDrum_Snare		= new KSound("DrumSe/Drum_SE008_HiMidTom_sh2.mld");
		}catch (Exception e){
			System.out.print("Error DrumSet.init : "+e.toString());
		}
	}	
	
	public static void dubHighTom(){
		ksDrum_HightTom.play();
		XPhoneVibrator.doVibrator(10);
	}
	
	public static void dubMiddleTom(){
		ksDrum_LoeHidTom.play();
		XPhoneVibrator.doVibrator(10);
	}
	
	/**
	 * The kick passes 25 to doVibrator, the open hi-hat and crash cymbal pass 50, and the other
	 * six instruments pass 10.
	 */
	public static void dubKick(){
		ksDrum_Kick.play();
		XPhoneVibrator.doVibrator(25);
	}
	
	public static void dubOpenHiHat(){
		ksDrum_OpenHiHat.play();
		XPhoneVibrator.doVibrator(50);
	}
	
	public static void dubCloseHiHat(){
		ksDrum_CloseHiHat.play();
		XPhoneVibrator.doVibrator(10);
	}
	
	public static void dubRideCymbal(){
		ksDrum_RideCymbal.play();
		XPhoneVibrator.doVibrator(10);
	}
	
	public static void dubCrashCymbal(){
		ksDrum_CrashCymbal.play();
		XPhoneVibrator.doVibrator(50);
	}
	
	public static void dubSnare(){
		ksDrum_Snare.play();
		XPhoneVibrator.doVibrator(10);
	}
	
	public static void dubLowTom(){
		ksDrum_LowTom.play();
		XPhoneVibrator.doVibrator(10);
	}
	
	
}
