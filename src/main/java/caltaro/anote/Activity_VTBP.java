/*
 * Turns stored fire positions, target points and KNP entries into firing data and shows the result
 * as text on one screen. onCreate binds and sizes the views, then loadSettings reads
 * SharedPreferences into parallel lists and fills the point, KNP and fire-position spinners.
 * onItemSelected copies the selected stored values into the input fields or into the fp fields,
 * then refreshes the short distance and direction texts through updateTargetCorrection and
 * updateFireCorrection. VTB_Calculate checks the inputs with TargetData, runs BallisticCalculator
 * and builds calcOutput and resultReport. The measure dialog computes target coordinates from a
 * KNP through ShotCalculator, and the icon views show the report, send it, show a reference image
 * or reset the presets. All of these steps share the selected fp fields, milScale and the lists.
 */
package caltaro.anote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.dialog.FocusWatcher;
import app.dialog.ImageToast;
import app.dialog.PhotoViewDialog;
import app.dialog.RangeByOpticDialog;
import app.dialog.ShotCalculator;

import trbw.common.CorrectionCalc;
import trbw.common.EditXY;
import trbw.common.ReportSender;
import trbw.common.TargetData;
import trbw.common.ViewHighlighter;
import trbw.msta_note.R;

/**
 * The activity is its own listener for its spinners and icon views, so onItemSelected and onClick
 * work out the source by comparing view ids.
 */
public class Activity_VTBP extends Activity implements
		AdapterView.OnItemSelectedListener, android.view.View.OnClickListener {

	/**
	 * Set to the activity in onCreate; dialogs and the correction helpers use it for resources.
	 */
	Context context;
	/**
	 * Stays null until loadSettings opens the preference file, so loadFireParams must not run
	 * earlier.
	 */
	SharedPreferences prefs = null;
	
	ScrollView scrollView;
	LinearLayout mainLayout;
	
	/**
	 * Shows the coordinate system label and the mil scale chosen in loadSettings.
	 */
	TextView stateText;
	TextView resultText;
	/**
	 * Filled by updateTargetCorrection with the distance, direction and elevation from the
	 * selected fire position to the target.
	 */
	TextView umcText;
	/**
	 * Filled by updateFireCorrection with the angle between the target-to-fire-position and
	 * target-to-KNP directions.
	 */
	TextView pcText;
	/**
	 * Filled by updateFireCorrection with the distance, direction and elevation from the target to
	 * the selected KNP.
	 */
	TextView knpUmcText;
	
	Spinner pointSpinner;
	Spinner knpSpinner;
	Spinner fpSpinner;

	Button calculateButton;
	Button pgzButton;
	ImageView poprImage;
	ImageView writeImage;
	ImageView clearImage;
	ImageView paramsImage;
	
	EditXY xEdit;
	EditText nzEdit;
	EditXY yEdit;
	EditText hEdit;
	Spinner hemiSpinner;
	EditText pointNumberEdit;
	EditText fEdit;
	EditText gEdit;
	EditText ngoEdit;

	/**
	 * The fp fields describe the fire position in use. loadSettings sets them from the FP_ keys,
	 * and a fpSpinner selection replaces them from the fp lists. Coordinates stay strings and are
	 * parsed with Integer.parseInt where they are used, so blank values reach the helpers, which
	 * check for them.
	 */
	public String fpName = "";
	public String fpCoordX;
	public String fpNz;
	public String fpCoordY;
	public String fpHeight;
	public int fpHemi;
	public float fpLat;
	public float fpLng;
	
	public String fpF;
	/**
	 * Parsed from FP_DOV only when that string is not blank, otherwise it stays 0.
	 */
	public int fpDov = 0;
	public String fpCanones;
	
	/**
	 * A value of -1 means no value. Otherwise VTB_Calculate multiplies it by 100 to compare it
	 * with azimuths, so 15 becomes 1500.
	 */
	public int fpOn;
	
	Spinner zarSpinner;
	Spinner zonaSpinner;
	Spinner zaglSpinner;
	Spinner ballVarSpinner;

	/**
	 * Read from SysKrd with default 1. Values below 2 hide the hemisphere spinner, and 2 switches
	 * the state label to UTM.
	 */
	public int krdSystem;
	/**
	 * Either 60 or 64. Azimuths here are whole units times 100 plus a two-digit part, so a full
	 * circle is 100 * milScale, 6000 or 6400, which matches the Mil6000 and Mil6400 labels.
	 */
	public int milScale;
	/**
	 * A value of 1 selects milScale 60, and any other stored value selects 64.
	 */
	int bduMode;

	/**
	 * Rebuilt by each VTB_Calculate run and copied into resultText only when the whole calculation
	 * finishes.
	 */
	String calcOutput;

	/**
	 * A value of 0 gives tinted edits and 1 gives transparent ones. VTB_Calculate and
	 * calculateFromDialog pick the same tint when they call ViewHighlighter, so the field gets
	 * back its normal background.
	 */
	int colorMode;

	AlertDialog.Builder poprDialogBuilder;

	int screenWidth;
	int screenHeight;

	// points of fire params tags

	String msrPpp;
	/**
	 * Strings read from preferences in loadFireParams and loadSettings and passed unchanged to the
	 * BallisticCalculator constructor.
	 */
	String msrTtt;
	String fpTz;
	String fpOtklv;
	
	String[] scaleLabels = {"02", "04", "08", "12", "16", "20", "24", "30", "40", "50", "60", "80", "10", "12", "14", "18", "22",
			"26", "30"};
	double[] scaleDistances = {0.0, 200.0, 400.0, 800.0, 1200.0, 1600.0, 2000.0, 2400.0, 3000.0, 4000.0, 5000.0, 6000.0, 8000.0,
			10000.0, 12000.0, 14000.0, 18000.0, 22000.0, 26000.0, 30000.0};
	
	// stored target points
	
	ArrayList<String> pointNames = null;
	/**
	 * These point lists are parallel, with one element per stored point in preference order.
	 * pointNames also has the spinner header at index 0, so pointSpinner position p maps to index
	 * p - 1 in every other point list.
	 */
	ArrayList<String> pointNumbers = null;
	ArrayList<String> pointXs = null;
	ArrayList<String> pointZs = null;
	ArrayList<String> pointYs = null;
	ArrayList<String> pointHs = null;
	ArrayList<String> pointFs = null;
	ArrayList<String> pointGs = null;
	ArrayList<Float> pointLats = null;
	ArrayList<Float> pointLngs = null;
	ArrayList<Integer> pointHemis = null;
	ArrayList<Integer> pointImages = null;
	
	/**
	 * These fp lists are parallel and have no header entry, so fpSpinner position p indexes them
	 * directly. loadSettings caps them at 40 entries.
	 */
	ArrayList<String> fpNames;
	ArrayList<String> fpOns;
	ArrayList<String> fpXs;
	ArrayList<String> fpZs;
	ArrayList<String> fpYs;
	ArrayList<Integer> fpHemis;
	ArrayList<String> fpHs;
	ArrayList<String> fpGuns;
	ArrayList<String> fpFs;
	ArrayList<String> fpTzs;
	ArrayList<String> fpDvs;
	public ArrayList<String> fpDovs;
	ArrayList<Float> fpLats;
	ArrayList<Float> fpLngs;
	ArrayList<Integer> fpOtns;
	ArrayList<Integer> fpArts;

	/**
	 * A value of -1 means no value. It is used only when fpArt is 1, to derive azimuthResult.
	 */
	int fpOtn = -1;
	int fpArt;
	
	/**
	 * VTB_Calculate resets this to -10000 each run. It is printed only when
	 * Fireposition.calcGoniometer returns a value of 0 or more.
	 */
	int goniometerResult = -1;
	int azimuthResult;
	
	// knp params

	ArrayList<String> knpNames = null;
	/**
	 * The KNP lists are parallel. knpNames has a header at index 0, so knpSpinner position p maps
	 * to index p - 1 in the coordinate lists, and every lookup here first checks that the position
	 * is above 0.
	 */
	ArrayList<String> knpXs = null;
	ArrayList<String> knpZs = null;
	ArrayList<String> knpYs = null;
	ArrayList<String> knpHs = null;
	ArrayList<Integer> knpHemisInt = null;
	
	/**
	 * Taken in onCreate. onItemSelected ignores position-0 point selections in the first 1500 ms
	 * after it.
	 */
	long startTime;
	
	/**
	 * vtb_pgz sets this to 1, and clearFieldsIfMode then blanks the target fields before
	 * fillInputs writes the new ones.
	 */
	int dataMode;
	
	/**
	 * Holds the pointSpinner position, which is one more than the index into the point lists.
	 */
	int selectedPointIndex;

	/**
	 * Stores the display size in pixels. onCreate uses it for the widths and to tell portrait from
	 * landscape.
	 */
	private void readScreenSize() {
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
	}
	
	/**
	 * Must run before loadSettings, because clearLists and the add calls there use these lists
	 * without null checks.
	 */
	private void initLists(){
		pointNumbers = new ArrayList<String>();
		pointNames = new ArrayList<String>();
		pointXs = new ArrayList<String>();
		pointZs = new ArrayList<String>();
		pointYs = new ArrayList<String>();
		pointHs = new ArrayList<String>();
		pointFs = new ArrayList<String>();	
		pointGs = new ArrayList<String>();
		pointNumbers = new ArrayList<String>();
		pointLngs = new ArrayList<Float>();
		pointLats = new ArrayList<Float>();
		pointHemis = new ArrayList<Integer>();	
		pointImages = new ArrayList<Integer>();
		
		knpNames = new ArrayList<String>();
		knpXs = new ArrayList<String>();
		knpYs = new ArrayList<String>();
		knpZs = new ArrayList<String>();
		knpHs = new ArrayList<String>();
		knpHemisInt = new ArrayList<Integer>();
		
		fpNames = new ArrayList<String>();
		fpOns = new ArrayList<String>();
		fpXs = new ArrayList<String>();
		fpZs = new ArrayList<String>();
		fpYs = new ArrayList<String>();
		fpHemis = new ArrayList<Integer>();
		fpHs = new ArrayList<String>();
		fpGuns = new ArrayList<String>();
		fpFs = new ArrayList<String>();
		fpTzs = new ArrayList<String>();
		fpDvs = new ArrayList<String>();
		fpDovs = new ArrayList<String>();
		fpLats = new ArrayList<Float>();
		fpLngs = new ArrayList<Float>();
		fpArts = new ArrayList<Integer>();
		fpOtns = new ArrayList<Integer>();
	}

	/**
	 * Values other than 0 and 1 leave the colours set by the layout.
	 */
	private void applyColorScheme() {
		switch (colorMode) {
		case 0: {
			scrollView.setBackgroundColor(Color.argb(120, 180, 180, 120));
			xEdit.setBackgroundColor(Color.argb(120, 230, 230, 230));
			pointNumberEdit.setBackgroundColor(Color.argb(120, 230, 230, 230));
			yEdit.setBackgroundColor(Color.argb(120, 230, 230, 230));
			nzEdit.setBackgroundColor(Color.argb(120, 230, 230, 230));
			hEdit.setBackgroundColor(Color.argb(120, 230, 230, 230));
			fEdit.setBackgroundColor(Color.argb(120, 230, 230, 230));
			gEdit.setBackgroundColor(Color.argb(120, 230, 230, 230));
			ngoEdit.setBackgroundColor(Color.argb(120, 230, 230, 230));
			xEdit.setTextColor(Color.BLUE);
			yEdit.setTextColor(Color.BLUE);
			nzEdit.setTextColor(Color.BLUE);
			hEdit.setTextColor(Color.BLUE);
			pointNumberEdit.setTextColor(Color.BLUE);
			fEdit.setTextColor(Color.BLUE);
			gEdit.setTextColor(Color.BLUE);
			ngoEdit.setTextColor(Color.BLUE);
			}
			break;
		case 1: {
			scrollView.setBackgroundColor(Color.TRANSPARENT);
			xEdit.setTextColor(Color.BLACK);
			yEdit.setTextColor(Color.BLACK);
			nzEdit.setTextColor(Color.BLACK);
			hEdit.setTextColor(Color.BLACK);
			pointNumberEdit.setTextColor(Color.BLACK);
			fEdit.setTextColor(Color.BLACK);
			gEdit.setTextColor(Color.BLACK);
			ngoEdit.setTextColor(Color.BLACK);
			}
			break;
		}
	}

	/**
	 * The order below matters. Window features come before setContentView, views are found before
	 * loadSettings fills their adapters, and loadSettings sets krdSystem and colorMode before they
	 * are applied at the end.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// add full screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature above must be called before setContentView, which Android enforces
		// by throwing otherwise.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		context = this;
		setContentView(R.layout.activity_vtbp);
		

		readScreenSize();
		
		// Taken before any adapter is set, so the first spinner callbacks fall inside the 1500 ms
		// window that onItemSelected checks.
		startTime = System.currentTimeMillis();

		scrollView = findViewById(R.id.vtb_sw);
		mainLayout = findViewById(R.id.vtb_mainLayout);
		
		stateText = findViewById(R.id.vtb_state);
		
		resultText = findViewById(R.id.vtb_res);
		resultText.setTextColor(Color.RED);
		resultText.setText("");		
		
		umcText = findViewById(R.id.vtb_UMC);
		umcText.setText("");
		umcText.setTextColor(Color.DKGRAY);
		pcText = findViewById(R.id.vtb_PC);
		pcText.setText("");
		pcText.setTextColor(Color.BLUE);
		knpUmcText = findViewById(R.id.vtb_knp_UMC);
		knpUmcText.setText("");
		knpUmcText.setTextColor(Color.DKGRAY);

		pointSpinner = findViewById(R.id.vtb_Selectpoint);
		knpSpinner = findViewById(R.id.vtb_SelectKNP);
		fpSpinner = findViewById(R.id.vtb_fp);
		
		pgzButton = findViewById(R.id.vtb_pgz);
		calculateButton = findViewById(R.id.vtb_BtCalculate);

		xEdit = findViewById(R.id.vtb_X);
		nzEdit = findViewById(R.id.vtb_NZ);
		yEdit = findViewById(R.id.vtb_Y);
		hEdit = findViewById(R.id.vtb_H);		
		hemiSpinner = findViewById(R.id.vtb_hemi2);	
		pointNumberEdit = findViewById(R.id.vtb_N);
		fEdit = findViewById(R.id.vtb_F);
		gEdit = findViewById(R.id.vtb_G);
		ngoEdit = findViewById(R.id.vtb_NGO);

        zarSpinner = findViewById(R.id.vtb_Sel_Zar);

        zonaSpinner = findViewById(R.id.vtb_Sel_K);
        
        zaglSpinner = findViewById(R.id.vtb_Sel_Zagl);
        
        ballVarSpinner = findViewById(R.id.vtb_Sel_BallVar);
        ballVarSpinner.setOnItemSelectedListener(this);
        
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.HemiS, android.R.layout.simple_spinner_item);
		
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        hemiSpinner = findViewById(R.id.vtb_hemi2);
        hemiSpinner.setAdapter(adapter);
        hemiSpinner.setSelection(0);        

        // Two controls share each row, each getting half the width minus 18 pixels of margins. For
        // example, a width of 1080 gives (1080 - 18) / 2 = 531.
        pgzButton.getLayoutParams().width = (screenWidth - 5 - 5 - 8) / 2;      
        fpSpinner.getLayoutParams().width = (screenWidth - 5 - 5 - 8) / 2;
        knpSpinner.getLayoutParams().width = (screenWidth - 5 - 5 - 8) / 2;
        pgzButton.getLayoutParams().width = (screenWidth - 5 - 5 - 8) / 2;
        pointSpinner.getLayoutParams().width = (screenWidth - 5 - 5 - 8) / 2;
		
        zarSpinner.getLayoutParams().width = (int)(screenWidth * 0.25);
        zonaSpinner.getLayoutParams().width = (int)(screenWidth * 0.32);
        zaglSpinner.getLayoutParams().width = (int)(screenWidth * 0.32);

        poprImage = findViewById(R.id.vtb_ShowPopr);
        poprImage.setOnClickListener(this);
        poprImage.getLayoutParams().width = (int)(screenWidth * 0.08);
        poprImage.getLayoutParams().height = (int)(screenWidth * 0.08);
        poprImage.setVisibility(View.INVISIBLE);
        
        writeImage = findViewById(R.id.vtb_Write);
        writeImage.setOnClickListener(this);
        writeImage.getLayoutParams().width = (int)(screenWidth * 0.08);
        writeImage.getLayoutParams().height = (int)(screenWidth * 0.08);
        writeImage.setVisibility(View.INVISIBLE);
        
        clearImage = findViewById(R.id.vtb_Clear);
        clearImage.setOnClickListener(this);
        clearImage.getLayoutParams().height = (int)(screenWidth * 0.09);
        clearImage.getLayoutParams().width = (int)(screenWidth * 0.09);
        
        paramsImage = findViewById(R.id.vtb_ShowParams);
        paramsImage.setOnClickListener(this);
        paramsImage.getLayoutParams().height = (int)(screenWidth * 0.09);
        paramsImage.getLayoutParams().width = (int)(screenWidth * 0.09);
        
        calculateButton.getLayoutParams().width = (int)(screenWidth * 0.5);
        
        
        // Portrait gives the coordinate fields 30 percent of the width and landscape gives them 20
        // percent. The calculate button is narrowed to 45 percent only in portrait on screens that
        // MainActivity does not flag as large.
        if (screenHeight > screenWidth) {
         xEdit.getLayoutParams().width = (int)(screenWidth * 0.30);
         yEdit.getLayoutParams().width = (int)(screenWidth * 0.30);
        
         if (!MainActivity.largeScreen){
         calculateButton.getLayoutParams().width = (int)(screenWidth * 0.45);
          }} else {	
          xEdit.getLayoutParams().width = (int)(screenWidth  * 0.2);
         yEdit.getLayoutParams().width = (int)(screenWidth * 0.2);	
	        }
        
        // EditXY gets a length and the next field, and ViewHighlighter.FieldWatcher gets the zone
        // field, the next field and 2, linking x, zone, y and height in entry order.
        xEdit.setAutoNext(7,nzEdit);
		
		nzEdit.addTextChangedListener( new ViewHighlighter.FieldWatcher(nzEdit,yEdit,2));
		
		yEdit.setAutoNext(6,hEdit);
		
		// initLists has to come before loadSettings, which clears and fills the lists and binds
		// them to spinner adapters.
		initLists();
		
		loadSettings();
		
		// krdSystem is only known after loadSettings, so the hemisphere spinner is shown or hidden
		// here and not earlier.
		if (krdSystem < 2)
			hemiSpinner.setVisibility(View.GONE);
		else
			hemiSpinner.setVisibility(View.VISIBLE);
		
		// Runs last because colorMode is read in loadSettings.
		applyColorScheme();
	}

	/**
	 * Every registered spinner reports here. The id checks are separate ifs, and zarSpinner and
	 * zonaSpinner match none of them. Selecting a point or fire position also refreshes the
	 * correction texts so they match the new data.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
		
		Spinner spinner = (Spinner) parent;
	    
	    if (spinner.getId() == R.id.vtb_Selectpoint) {
	    	
	    	// Position 0 is the header entry. Choosing it clears the target inputs and both
	    	// correction texts.
	    	if (pos==0) {
	    		if (xEdit != null){
	    			// Setting an adapter makes the spinner report position 0 once. This time check
	    			// keeps that startup callback from wiping the fields.
	    			if (System.currentTimeMillis() - startTime > 1500) {
		    		clearInputs();
				    umcText.setText("");
				    pcText.setText("");
		    		}
	    		}
	    	} else {  
	    	// Stored values are copied from index pos - 1 because of the header. The hemisphere
	    	// index in pointHemis must be within the range of the HemiS adapter.
	    	xEdit.setText(pointXs.get(pos-1));
	    	nzEdit.setText(pointZs.get(pos-1));
	    	yEdit.setText(pointYs.get(pos-1));
	    	hEdit.setText(pointHs.get(pos-1));	    
	    	hemiSpinner.setSelection(pointHemis.get(pos-1));
	    	pointNumberEdit.setText(pointNumbers.get(pos-1));
	    	fEdit.setText(pointFs.get(pos-1));
	    	gEdit.setText(pointGs.get(pos-1));
	    	selectedPointIndex = pos;
	    	
	    	// The correction texts are recalculated from the new target. updateFireCorrection runs
	    	// only when a KNP is selected, since the KNP lists are looked up at position - 1.
	    	updateTargetCorrection(fpCoordX,fpNz,fpCoordY,fpHeight,xEdit,nzEdit,yEdit,hEdit,umcText);
	    	
			if (knpSpinner.getSelectedItemPosition() > 0) {
			 updateFireCorrection(fpCoordX,fpNz,fpCoordY,knpXs.get(knpSpinner.getSelectedItemPosition() - 1).trim(),
		                 knpZs.get(knpSpinner.getSelectedItemPosition() - 1).trim(),
		                 knpYs.get(knpSpinner.getSelectedItemPosition() - 1).trim(),
		                 xEdit,nzEdit,yEdit,pcText, knpUmcText);
			}
		}
	    }
	        
	    // Positions index the fp lists directly. Because the list has no header, the startup
	    // callback for position 0 replaces the values loaded from the FP_ keys with the first
	    // stored fire position.
	    if(spinner.getId() == R.id.vtb_fp)
	    {
	    	
	    	// Hides the send and report icons because the last result no longer matches the new
	    	// fire position. VTB_Calculate shows them again.
	    	poprImage.setVisibility(View.INVISIBLE);
	    	writeImage.setVisibility(View.INVISIBLE);
	    
	    	fpCoordX = fpXs.get(pos);
	    	fpNz = fpZs.get(pos);
	    	fpCoordY = fpYs.get(pos);
	    	fpHeight = fpHs.get(pos);
	    	fpF = fpFs.get(pos);
	    	fpCanones = fpGuns.get(pos);
	    	fpName = fpNames.get(pos);
	    	fpTz = fpTzs.get(pos);
	    	fpOtklv = fpDvs.get(pos);
	    	fpLat = fpLats.get(pos);
	    	fpLng = fpLngs.get(pos);
	    	fpHemi = fpHemis.get(pos);
	    	// A blank FP_ON string gives -1, which VTB_Calculate treats as no value. A non-numeric
	    	// string throws here.
	    	fpOn = fpOns.get(pos).trim().length() > 0 ? Integer.parseInt(fpOns.get(pos).trim()) : -1;
	    	fpArt = fpArts.get(pos);
	    	fpOtn = fpOtns.get(pos);	
	    	
	    	fpName = fpNames.get(pos);
	    	
	    	updateTargetCorrection(fpCoordX,fpNz,fpCoordY,fpHeight,xEdit,nzEdit,yEdit,hEdit,umcText);
	    	
			if (knpSpinner.getSelectedItemPosition() > 0) {
			 updateFireCorrection(fpCoordX,fpNz,fpCoordY,knpXs.get(knpSpinner.getSelectedItemPosition() - 1).trim(),
		                 knpZs.get(knpSpinner.getSelectedItemPosition() - 1).trim(),
		                 knpYs.get(knpSpinner.getSelectedItemPosition() - 1).trim(),
		                 xEdit,nzEdit,yEdit,pcText,knpUmcText);
			}
	    	
	    }	   
	    
	    // Position 0, the header, disables the measure button. Any other position enables it and
	    // recalculates the KNP-related texts.
	    if (spinner.getId() == R.id.vtb_SelectKNP) {
	    	if (pos == 0) {
	    		resetKnpSelection();
	    		pgzButton.setEnabled(false);
	    		pgzButton.invalidate();
	    	} else {
	    		pgzButton.setEnabled(true);
	    		pgzButton.invalidate();
	    		
	    		updateFireCorrection(fpCoordX,fpNz,fpCoordY,knpXs.get(knpSpinner.getSelectedItemPosition() - 1).trim(),
		                 knpZs.get(knpSpinner.getSelectedItemPosition() - 1).trim(),
		                 knpYs.get(knpSpinner.getSelectedItemPosition() - 1).trim(),
		                 xEdit,nzEdit,yEdit,pcText,knpUmcText);
	    	}
	    }
	    
	    // Each preset sets the charge, zone and second flag spinners together and clears the old
	    // result. Position 0 changes nothing.
	    if (spinner.getId() == R.id.vtb_Sel_BallVar) {
	    	
	    	switch (pos) {
	    	case 0:
	    		break;
	    	case 1: {
	    		zarSpinner.setSelection(1);
	    		zonaSpinner.setSelection(2);
	    		zaglSpinner.setSelection(1);
	    		resultText.setText("");
	    	}
	    	break;
	    	case 2: {
	    		zarSpinner.setSelection(2);
	    		zonaSpinner.setSelection(2);
	    		zaglSpinner.setSelection(1);
	    		resultText.setText("");
	    		}
	    	break;
	    	case 3: {
	    		zarSpinner.setSelection(3);
	    		zonaSpinner.setSelection(2);
	    		zaglSpinner.setSelection(1);
	    		resultText.setText("");
	    		}
	    	break;
	    	case 4: {
	    		zarSpinner.setSelection(2);
	    		zonaSpinner.setSelection(1);
	    		zaglSpinner.setSelection(2);
	    		resultText.setText("");
	    		}
	    	break;
	    	case 5: {
	    		zarSpinner.setSelection(3);
	    		zonaSpinner.setSelection(1);
	    		zaglSpinner.setSelection(2);
	    		resultText.setText("");
	    		}
	    	break;
	    	case 6: {
	    		zarSpinner.setSelection(4);
	    		zonaSpinner.setSelection(1);
	    		zaglSpinner.setSelection(2);
	    		resultText.setText("");
	    		}
	    	break;
	    	  	
	    	}
	    	}
	    
	}

	/**
	 * Nothing to do, because every handled selection is processed in onItemSelected.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Runs the full calculation: check the target, validate the geometry with TargetData, run
	 * BallisticCalculator, then append fire-position and KNP data to calcOutput. Any exception on
	 * the way ends in a toast and leaves resultText and resultReport as they were.
	 */
	public void VTB_Calculate(View v) {
		// These sentinels are reset on every run, so a goniometer value from an earlier
		// calculation is never reused.
		goniometerResult = -10000;
		azimuthResult = -1;
		try {
			// Only x and y are required here. Zone and height may be blank, and
			// TargetData.validate decides whether the pair is usable.
			if (xEdit.getText().toString().trim().length() == 0)
			{
				ViewHighlighter.highlight(xEdit,colorMode == 0 ? Color.argb(120, 230, 230, 230) : Color.TRANSPARENT);
				resultText.setText(getResources().getString(R.string.noTrg_data));
				return;
			} else if (yEdit.getText().toString().trim().length() == 0) {
				ViewHighlighter.highlight(yEdit,colorMode == 0 ? Color.argb(120, 230, 230, 230) : Color.TRANSPARENT);
				resultText.setText(getResources().getString(R.string.noTrg_data));
				return;
			}

			calcOutput = "";
			
			TargetData trg = new TargetData();
			
			// selected fire position
			trg.milScale = milScale;
			trg.observerX = fpCoordX;
			trg.observerZone = fpNz;
			trg.observerY = fpCoordY;
			trg.observerHeight = fpHeight;
			
			// target data
			
			trg.targetX = xEdit.getText().toString().trim();
			trg.targetZone = nzEdit.getText().toString().trim();
			trg.targetY = yEdit.getText().toString().trim();
			trg.targetHeight = hEdit.getText().toString().trim();
			trg.observerHemi = fpHemi;
			trg.targetHemi = hemiSpinner.getSelectedItemPosition();
			trg.coordSystem = krdSystem;
			
			calcOutput = "";
			
			// Fills distance, azimuth, umc and the text fields of trg, which later steps read. A
			// non-zero return stops before any output is built.
			int ret = trg.validate();
			
			if (ret!=0) {
				String[] err = getResources().getStringArray(R.array.FaultCod);
				// Error code n selects FaultCod entry n - 1, so code 3 shows the third string.
				// Codes outside 1 to the array length show a generic message.
				Toast errtoast = (trg.errorCode > 0 && err.length >= trg.errorCode) ? Toast.makeText(getApplicationContext(),err[trg.errorCode-1], Toast.LENGTH_SHORT) : Toast.makeText(getApplicationContext(),"Krd: Error", Toast.LENGTH_SHORT);
				errtoast.show();
				return;
			}
			
			// The calculator gets the 19-entry tables and the strings read in loadFireParams and
			// loadSettings, then the range and azimuth that trg just computed.
			BallisticCalculator calc = new BallisticCalculator(this,ttValues,yyValues,ssValues,msrPpp,msrTtt,fpTz,fpOtklv);
			
			calc.subMode = zarSpinner.getSelectedItemPosition();
			calc.range = trg.distance;
			calc.azimuth = trg.azimuth;
			calc.umcValue = trg.umc;
			// The fire position's northing and zone, for the geophysical correction.
			calc.azimuthOffset = Integer.parseInt(fpCoordX.trim());
			calc.elevationAngle = (fpNz == null || fpNz.trim().isEmpty()) ? 0 : Integer.parseInt(fpNz.trim());
			
			calc.group = zonaSpinner.getSelectedItemPosition();
			calc.mode = zaglSpinner.getSelectedItemPosition();
			calc.meteoIndexText = ngoEdit.getText().toString().trim();
			
			// Failures with code 9, or with a code above the ErrRU length, do not stop the run, so
			// output is still built from whatever values calc holds.
			ret = calc.calculate();
			
			if (ret > 0) {	
				String[] err = getResources().getStringArray(R.array.ErrRU);	
				if (calc.errorCode <= err.length && calc.errorCode!=9) {
				resultText.setText(err[calc.errorCode - 1]);
				return;
				}
			}
			
			// The report and send icons appear only after a run gets this far. A fire-position
			// change hides them again.
			writeImage.setVisibility(View.VISIBLE);
			poprImage.setVisibility(View.VISIBLE);
			
			// restore these parms
			
			zarSpinner.setSelection(calc.subMode);
			// calc may have changed these indices during calculate, so the spinners are set back
			// to the values calc ended with.
			zonaSpinner.setSelection(calc.group);
			zaglSpinner.setSelection(calc.mode);
			
			// The first line shows the table, the zone and the flag from calc.mode, where 1 picks
			// the zaglNo string.
			calcOutput += getResources().getString(R.string.BallVar) + ": " + calc.selectedTable + "  " + "K1:" + calc.group + "  " +
						 (calc.mode==1 ? getResources().getString(R.string.zaglNo) : getResources().getString(R.string.zaglYes))
						+ System.getProperty("line.separator");
			calcOutput += getResources().getString(R.string.Charge) + " " + calc.chargeLabel + " " + getResources().getString(R.string.Pric) + String.format(" %d",calc.sight);	
			calcOutput += String.format(" N: %d",calc.heightCorrection);
			calcOutput += System.getProperty("line.separator");
			
			calcOutput += String.format("  T\u043b\u0446\u0434: %.1f  \u0422\u043f\u043e\u043b: %.1f ",calc.rangeScale,calc.flightTimeAdjustment);
			
			calcOutput += System.getProperty("line.separator");
			
			// With fpOn set, the direction is given as a deviation from fpOn*100 through
			// formatDeviation. Otherwise the raw corrected azimuth is printed.
			if (fpOn >= 0) {
				calcOutput += getResources().getString(R.string.ON) + ", " + formatDeviation(trg.azimuth + calc.lateralDeflection,fpOn*100);
				if (fpArt == 1 && fpOtn >= 0) {
					
					// Adds half a circle to fpOn, subtracts fpOtn and wraps. For example, with
					// milScale 60, fpOn 40 and fpOtn 500: (40 + 30) * 100 - 500 = 6500, which is
					// at least 6000, so azimuthResult is 500. With fpOn 10 the result is 3500 and
					// no wrap is needed.
					int azmtrg = (fpOn + milScale/2)*100 - fpOtn;
					
					if (azmtrg >= 100 * milScale) {
						azimuthResult = azmtrg - 100 * milScale;
					} else {
						azimuthResult = azmtrg;
					}
					
					int avednpaz = trg.azimuth + calc.lateralDeflection;
					
					// Uses the azimuth corrected by the lateral deflection, so the goniometer
					// value refers to the same direction printed above it.
					goniometerResult = Fireposition.calcGoniometer(avednpaz,azimuthResult,milScale);
					
					if (goniometerResult >= 0) {
					  // Splits the value into two two-digit parts, so 1234 prints as 12-34.
					  calcOutput += "\n" + getResources().getString(R.string.Goniometer) + String.format("%02d-%02d",goniometerResult / 100, goniometerResult % 100);
					  }
				}
			} else {
				calcOutput += getResources().getString(R.string.direction) + " " + String.format(" %d",trg.azimuth+calc.lateralDeflection);
			}
			
			calcOutput += System.getProperty("line.separator");
			
			// The uncorrected target distance and direction follow. When fpOn is set, they also
			// get a deviation from fpOn*100.
			if (fpOn >= 0) {				
			calcOutput += "---- " + getResources().getString(R.string.Trg_data) + " ----" + System.getProperty("line.separator") + getResources().getString(R.string.Dt) + ": " + trg.distanceText + "  " + getResources().getString(R.string.DU) + trg.directionText;
			calcOutput += System.getProperty("line.separator") + " (" + getResources().getString(R.string.ON) + ", " + formatDeviation(trg.azimuth,fpOn*100) + ")";
			} else {
		    calcOutput += "---- " + getResources().getString(R.string.Trg_data) + " ----" + System.getProperty("line.separator") + getResources().getString(R.string.Dt) + trg.distanceText + "  " + getResources().getString(R.string.DU) + trg.directionText;	
			}
			if (trg.elevationText.length() >= 0) calcOutput +=  System.getProperty("line.separator") + getResources().getString(R.string.UgM) + " " + trg.elevationText;
			
			// trg is reused here with the KNP as observer and the same target, so after validate
			// its distance and azimuth describe the KNP-to-target line.
			if (knpSpinner.getSelectedItemPosition() > 0) {
			
			// same target seen from the selected observation post
			trg.observerX = knpXs.get(knpSpinner.getSelectedItemPosition() - 1);
			trg.observerZone = knpZs.get(knpSpinner.getSelectedItemPosition() - 1);
			trg.observerY = knpYs.get(knpSpinner.getSelectedItemPosition() - 1);
			trg.observerHeight = knpHs.get(knpSpinner.getSelectedItemPosition() - 1);
			trg.observerHemi = knpHemisInt.get(knpSpinner.getSelectedItemPosition() - 1);
			
			// A failed validate only skips the KNP text. azKnp and distKnp below still read
			// whatever values trg holds.
			ret = trg.validate();
			
			if (ret == 0) {			
	    	calcOutput += System.getProperty("line.separator") + "---- " + getResources().getString(R.string.FromOCP_data) + "---- " + System.getProperty("line.separator") + getResources().getString(R.string.Dt) + ": " + trg.distanceText + "  " + getResources().getString(R.string.DU) + trg.directionText;
			 if (trg.elevationText.length() >= 0) calcOutput += System.getProperty("line.separator") + getResources().getString(R.string.UgM) + " " + trg.elevationText;
			}
			
			int azKnp = trg.azimuth;
			
			int distKnp = trg.distance;
			
			if (distKnp > 0) { 
					
				calcOutput += System.getProperty("line.separator");
				
					// The gap between the KNP and fire-position azimuths, folded into less than
					// half a circle. For example, with milScale 60, 5900 and 100 give 200, printed
					// as 02-00.
					int daz = normalizeAzimuth(azKnp,calc.azimuth);
					
					if (daz >= 50*milScale)
						daz -= 50*milScale;
					
					// The ratio of the KNP distance to the firing range, with three decimals. For
					// example, 3000 over 6000 prints as 0.500.
					calcOutput += String.format("%s = %02d-%02d  %s = %6.3f  ",getResources().getString(R.string.PS),daz / 100,daz % 100,getResources().getString(R.string.KU),(float)distKnp/calc.range);
			}
			}
			
			// The keyboard is closed before the result is shown so it does not cover resultText.
			hideKeyboard();
			resultText.setText(calcOutput);
			// Kept for showCorrectionDialog and for the report sent from the write icon.
			resultReport = calc.report;
			
		} catch (Exception e1) {
			// NumberFormatException from blank or non-numeric fp coordinates also ends up here and
			// is shown as a toast.
			Toast errtoast = Toast.makeText(getApplicationContext(), e1.toString(),Toast.LENGTH_SHORT);
			errtoast.show();
		}
	}
	
	/**
	 * Returns the side and size of the turn from pnsAzimuth to targetAzimuth as "side MM-mm". It
	 * gives "00-00" when they are equal and an empty string when none of the cases fits.
	 */
	public String formatDeviation(int targetAzimuth, int pnsAzimuth) {
		
		if (targetAzimuth == pnsAzimuth) 
			return "00-00";
		
		int diffAz = normalizeAzimuth(targetAzimuth,pnsAzimuth);
		
		// The plain case is a difference of less than half a circle with no wrap past zero. For
		// example, with milScale 60, 1800 against 1500 gives right 03-00.
		if (targetAzimuth >= pnsAzimuth && Math.abs(targetAzimuth - pnsAzimuth) < 50*milScale) {
			return getResources().getString(R.string.right) + String.format(" %02d-%02d",diffAz / 100, diffAz % 100);
		} else {
			if (targetAzimuth <= pnsAzimuth && Math.abs(targetAzimuth - pnsAzimuth) < 50*milScale) {
				return getResources().getString(R.string.left) + String.format(" %02d-%02d",diffAz / 100, diffAz % 100);
			} else {
				// These cases handle a wrap past zero. For example, target 300 against 5900 with
				// milScale 60 fits the first test, and normalizeAzimuth gives 300 + 6000 - 5900 =
				// 400, so the result is right 04-00.
				if (targetAzimuth <= 25*milScale && pnsAzimuth >= 75*milScale)
					return getResources().getString(R.string.right) + String.format(" %02d-%02d",diffAz / 100, diffAz % 100);
				if (pnsAzimuth <= 25*milScale && targetAzimuth >= 75*milScale)
					return getResources().getString(R.string.left) + String.format(" %02d-%02d",diffAz / 100, diffAz % 100);	
				// Reached when both azimuths lie in the middle of the circle and are half a circle
				// or more apart. For example, 2000 against 5500 with milScale 60 gives an empty
				// string.
				return "";
			}
			
		}
	}

	/**
	 * Reads the measure dialog fields, reports bad input in resultText and returns false so the
	 * dialog stays open. Otherwise it computes the target position from the selected KNP with
	 * ShotCalculator and writes it into the target fields.
	 */
	final boolean calculateFromDialog(EditText distanceEdit,EditText azimuthEdit,EditText azMinEdit, EditText umEdit,EditText umMinEdit) {
		if (distanceEdit.getText().toString().trim().length() == 0){
			resultText.setText(getResources().getString(R.string.SelectD));
			ViewHighlighter.highlight(distanceEdit,colorMode == 0 ? Color.argb(120, 230, 230, 230) : Color.TRANSPARENT);
			return false;
		}
		// Distance is required and is checked for blankness first. The dialog's input type limits
		// it to digits.
		int distance_ = Integer.parseInt(distanceEdit.getText().toString().trim());
		
		// Coordinates default to 0. The height starts at 9999999 and keeps that value when the KNP
		// has no usable height.
		int onKnp_x = 0, onKnp_y = 0, onKnp_z = 0;
		int onHKNP = 9999999;
		
		try
		{
			// Any parse failure in this block is swallowed and leaves the affected values at 0.
			// This also applies with no KNP selected, where the index is -1.
			onKnp_x = Integer.parseInt(knpXs.get(knpSpinner.getSelectedItemPosition() - 1).trim());
			onKnp_y = Integer.parseInt(knpYs.get(knpSpinner.getSelectedItemPosition() - 1).trim());
			if (knpZs.get(knpSpinner.getSelectedItemPosition() - 1).trim().length() == 0)
				onKnp_z = 0;
			else 
			{
				onKnp_z = Integer.parseInt(knpZs.get(knpSpinner.getSelectedItemPosition() - 1).trim());
				// A zone above 60 is rejected before any calculation.
				if (onKnp_z > 60){
					resultText.setText(getResources().getString(R.string.SelectNZ));
					return false;
				}
			}
		}
		catch (Exception ignored){}
		
		if (knpSpinner.getSelectedItemPosition()!=0 && !knpHs.get(knpSpinner.getSelectedItemPosition() - 1).isEmpty()) {
			try {
			 onHKNP = Integer.parseInt(knpHs.get(knpSpinner.getSelectedItemPosition() - 1).trim());
			} catch (Exception ignored){}
		}
		
		// Elevation becomes signed hundredths. For example, "-1" with "25" gives -(1 * 100 + 25) =
		// -125. A blank main part is written back to the field as "0".
		int UM_min = umMinEdit.getText().toString().trim().length() == 0 ? 0 : Integer.parseInt(umMinEdit.getText()
                        		.toString().trim());
		int UM_min_ = 0;
		String UM_ =  umEdit.getText().toString().trim();
		if (UM_.isEmpty())
		{
		 umEdit.setText("0");
		 UM_ = "0";
		}
		if (UM_.startsWith("-")){				
			UM_min_ = -1;
			UM_ = UM_.replace("-", "");
			if (UM_.isEmpty()) UM_ = "0";			
		} else {
			UM_min_ = 1;			
		}
		// the sign applies to both the whole and the fractional part
		UM_min = UM_min_ * (Integer.parseInt(UM_) * 100 + UM_min);
		
		// The whole part of the direction must be below milScale, so 60 is rejected on the 60
		// scale. A blank whole part is accepted only when the minute field has text.
		int az = azimuthEdit.getText().toString().trim().length() == 0 ? 0 : Integer
				.parseInt(azimuthEdit.getText().toString().trim());
		
		if (azimuthEdit.getText().toString().trim().length() > 0)
		{
			if (az >= milScale)
			{
				resultText.setText(getResources().getString(R.string.SelectAzimut));
				ViewHighlighter.highlight(azimuthEdit, colorMode == 0 ? Color.argb(120, 230, 230, 230) : Color.TRANSPARENT);
				return false;
			}
		}
		
		int azmin = azMinEdit.getText().toString().trim().length() == 0 ? 0 : Integer.parseInt(azMinEdit.getText()
				.toString().trim());
		
		if (azMinEdit.getText().toString().trim().length() == 0 && az == 0){
			resultText.setText(getResources().getString(R.string.SelectAzimut));
			return false;
		}
		
		// Combines the two parts, so 12 and 34 give 1234, the same unit as the other azimuths.
		az *= 100;
		
		az += azmin;

		// The constructor takes x, zone, y and height of the KNP, in that order.
		ShotCalculator clc = new ShotCalculator(onKnp_x, onKnp_z, onKnp_y, onHKNP); // point of observation
		
		// The -1 values make sure no sight or setting value is fed in, so only the distance,
		// azimuth and elevation given here are used.
		clc.sightDistance=-1;
		clc.settingValue=-1;
		clc.distance=distance_;
		clc.azimuth=az; // grad100
		clc.elevation=UM_min;
		clc.milScale=milScale;
		clc.coordSystem=krdSystem;
		
		// The hemisphere is set only for a real KNP. Otherwise whatever default ShotCalculator has
		// is used.
		if (knpSpinner.getSelectedItemPosition() > 0) {
			clc.hemisphere=knpHemisInt.get(knpSpinner.getSelectedItemPosition() - 1);
		}

		clc.compute();
		
		// An invalid result leaves the target fields untouched, yet the method still returns true,
		// so the dialog closes.
		if (clc.isValid()) {

			clearFieldsIfMode(dataMode);
			
			// With a zone, x is padded to 8 digits for krdSystem below 2 and to 7 otherwise, and y
			// to 6 digits. For example, x 5712345 becomes 05712345. Without a zone, both are
			// padded to 5 digits and the zone stays blank.
			String xTrg = (onKnp_z > 0) ? ((krdSystem < 2) ? String.format("%08d",clc.targetX) : String.format("%07d",clc.targetX)) : String.format("%05d",clc.targetX);
			String zTrg = (onKnp_z > 0) ? String.format("%02d",clc.targetZone) : "";
			String yTrg = (onKnp_z > 0) ? String.format("%06d",clc.targetY) : String.format("%05d",clc.targetY);
			// A height of 9999 or more is left blank. That covers the case where the KNP had no
			// height and 9999999 was passed in.
			String hTrg = (clc.targetHeight < 9999) ? String.format("%d",clc.targetHeight) : "";

			// fillInputs also refreshes the correction texts for the new target.
			fillInputs(dataMode,xTrg,zTrg,yTrg,hTrg,clc.targetHemi);
		}
		return true;
	}
	
	/**
	 * Resets every target input, including the hemisphere, to the header state.
	 */
	void clearInputs() {
		
		xEdit.setText("");
		nzEdit.setText("");
    	yEdit.setText("");
    	hEdit.setText("");	    
    	pointNumberEdit.setText("");
    	fEdit.setText("");
    	gEdit.setText("");
    	hemiSpinner.setSelection(0);		
	}
	
	/**
	 * Setting position 0 makes onItemSelected disable the measure button.
	 */
	void resetKnpSelection(){
		knpSpinner.setSelection(0);
	}
	
	/**
	 * Empties the lists that loadSettings fills again, so repeated loads do not add duplicates.
	 */
	void clearLists() {
		pointNames.clear();
		pointNumbers.clear();
		pointXs.clear();
		pointZs.clear();
		pointYs.clear();
		pointHs.clear();
		pointFs.clear();	
		pointGs.clear();
		pointHemis.clear();
		pointImages.clear();
		
		fpNames.clear();
		fpOns.clear();
		fpXs.clear();
		fpZs.clear();
		fpYs.clear();
		fpHemis.clear();
		fpHs.clear();
		fpGuns.clear();
		fpFs.clear();
		fpTzs.clear();
		fpDvs.clear();
		fpDovs.clear();
		fpLats.clear();
		fpLngs.clear();
		
		knpNames.clear();
		knpXs.clear();
		knpYs.clear();
		knpHs.clear();
		knpZs.clear();
		knpHemisInt.clear();
	}
	
	/**
	 * Only mode 1 clears the fields. Any other mode leaves the old target values until fillInputs
	 * overwrites them.
	 */
	void clearFieldsIfMode(int mode) {
		if (mode == 1) {
			xEdit.setText("");
			nzEdit.setText("");
			yEdit.setText("");	
			hEdit.setText("");
		}
	}
	
	/**
	 * Filled by loadFireParams and passed to BallisticCalculator. They must be loaded before
	 * VTB_Calculate runs.
	 */
	ArrayList<String> ttValues = null;
	ArrayList<String> yyValues = null;
	ArrayList<String> ssValues = null;

	/**
	 * Recreates the three tables from preferences, so calling it again never mixes old entries
	 * with new ones.
	 */
	void loadFireParams() {
		
		ttValues = new ArrayList<String>();
		yyValues = new ArrayList<String>();
		ssValues = new ArrayList<String>();
		
		ttValues.clear();
		yyValues.clear();
		ssValues.clear();
		
		// Reads entries 0 to 18 of each table. A missing key gives an empty string, so every table
		// always has 19 entries.
		for (int i=0;i < 19; i++) {
			ttValues.add(i, prefs.getString(String.format("TT%d",i), ""));
			yyValues.add(i, prefs.getString(String.format("YY%d",i), ""));
			ssValues.add(i, prefs.getString(String.format("SS%d",i), ""));
		}
		
		msrTtt = prefs.getString("MSR_TTT","");
		msrPpp = prefs.getString("MSR_PPP","");
		// Overwrites fpLat and fpLng with the shared FP coordinates. A later fpSpinner selection
		// replaces them with the entry's own values.
		fpLat = prefs.getFloat("Lat_FP",0);
		fpLng = prefs.getFloat("Lng_FP",0);
	}
	
	/**
	 * Kept as fields so the positive-button listener and the optic-range dialog can reach the
	 * edits created in showMeasureDialog.
	 */
	EditText azimuthEdit;
	EditText azimuthMinEdit;
	EditText umEdit;
	EditText umMinEdit;
	EditText distanceEdit;
	
	/**
	 * Builds a form for direction, elevation and distance measured from the selected KNP. It shows
	 * the form, then replaces the positive button's click handler, so calculateFromDialog decides
	 * whether the dialog closes.
	 */
	@SuppressWarnings("deprecation")
	void showMeasureDialog(final int mode){
		
		final AlertDialog.Builder distanceDialogBuilder = new AlertDialog.Builder(this);
		
		// getSelectedItem reads the knpSpinner entry. vtb_pgz only calls this method with a KNP
		// above the header selected.
		distanceDialogBuilder.setTitle(getResources().getString(R.string.meas_from) + "  " + knpSpinner.getSelectedItem().toString());

	    LinearLayout mainLayout = new LinearLayout(this);
	    
	    mainLayout.setOrientation(LinearLayout.VERTICAL); 
	    
	    Point size = new Point();
	    
	    getWindowManager().getDefaultDisplay().getSize(size);
	    
        int sWidth = size.x;
        
        int sHeight = size.y;
	    
	    LinearLayout azLayout = new LinearLayout(this);
	    azLayout.setOrientation(LinearLayout.HORIZONTAL);
	    
	    TextView azPoint = new TextView(this);
	    azPoint.setText(getResources().getString(R.string.direction));
	    // Labels take 40 percent of the width in portrait and 20 percent in landscape.
	    azPoint.setWidth((int)(sWidth < sHeight ? sWidth * 0.40 : sWidth * 0.20));	    
	    azPoint.setGravity(Gravity.CENTER);
	    
	    TextView azSpt = new TextView(this);
	    azSpt.setText(" - ");
	    
		azimuthEdit = new EditText(this);
		
		azimuthEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// Two digits each for the whole and minute parts of the direction, matching the NN-nn
		// format used elsewhere.
		azimuthEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		
		azimuthEdit.setBackgroundColor(Color.rgb(245, 255, 255));
		
		azimuthEdit.setWidth((int)(sWidth * 0.15));
		
		azimuthEdit.setGravity(Gravity.CENTER);
		
		azimuthMinEdit = new EditText(this);
		
		azimuthMinEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		azimuthMinEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		
		azimuthMinEdit.setBackgroundColor(Color.rgb(245, 255, 255));
		
		azimuthMinEdit.setWidth((int)(sWidth * 0.15));
		
		azimuthMinEdit.setGravity(Gravity.CENTER);
		
	    azLayout.addView(azPoint);
	    
	    azLayout.addView(azimuthEdit);
	    
	    azLayout.addView(azSpt);
	    
	    azLayout.addView(azimuthMinEdit);
	    
	    //-------------------------------------------
	    // UM
	    
	    LinearLayout umLayout = new LinearLayout(this);
	    umLayout.setOrientation(LinearLayout.HORIZONTAL);
	    
	    TextView umSpt = new TextView(this);
	    
	    umSpt.setText(" - ");
	    
	    TextView umTitle = new TextView(this);
	    
	    umTitle.setText(getResources().getString(R.string.lab_UM));
	    umTitle.setWidth((int)(sWidth * (sWidth < sHeight ? 0.40 : 0.20)));
	    umTitle.setGravity(Gravity.CENTER);
	    
		umEdit = new EditText(this);
		// The signed flag lets a minus sign be typed. calculateFromDialog strips it and applies it
		// to both parts.
		umEdit.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
		umEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		umEdit.setBackgroundColor(Color.rgb(245, 255, 255));
		umEdit.setWidth((int)(sWidth * 0.15));
		umEdit.setGravity(Gravity.CENTER);
		
		umMinEdit = new EditText(this);
		umMinEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		umMinEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		umMinEdit.setBackgroundColor(Color.rgb(245, 255, 255));
		umMinEdit.setWidth((int)(sWidth * 0.15));
		umMinEdit.setGravity(Gravity.CENTER);
		
	    umLayout.addView(umTitle);
	    
		umLayout.addView(umEdit);
		
		umLayout.addView(umSpt);
		
		umLayout.addView(umMinEdit);
		
		LinearLayout.LayoutParams layoutParamsUm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsUm.setMargins(0, 3, 0, 0);
		umLayout.setLayoutParams(layoutParamsUm);

		//-----------------------------------------------
	    // distance
	    
	    LinearLayout distLayout = new LinearLayout(this);
	    distLayout.setOrientation(LinearLayout.HORIZONTAL);
	    LinearLayout.LayoutParams layoutp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    distLayout.setLayoutParams(layoutParamsUm);
	    
	    TextView distPoint = new TextView(this);
	    distPoint.setText(getResources().getString(R.string.distanse));
	    distPoint.setWidth((int)(sWidth * (sWidth < sHeight ? 0.40 : 0.20)));
	    distPoint.setGravity(Gravity.CENTER);
		
		distanceEdit = new EditText(this);
		
		distanceEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		// Up to five digits of distance, so at most 99999.
		distanceEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		
		distanceEdit.setBackgroundColor(Color.rgb(245, 255, 255));
		
		distanceEdit.setWidth((int)(sWidth * 0.25));
		
		distanceEdit.setGravity(Gravity.CENTER);
		
		distLayout.addView(distPoint);
		
		distLayout.addView(distanceEdit);
		
		
		// -------------
		
		
		ImageView showSelect = new ImageView(this);
		
		distLayout.addView(showSelect);
		
		showSelect.setBackground(getResources().getDrawable(R.drawable.dark_button));
		
		// The icon is scaled to 70 by 70 pixels before display.
		showSelect.setImageBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.sight),70,70,true));
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(50, 10, 0, 0);
		showSelect.setLayoutParams(layoutParams);
		showSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the optic range helper with distanceEdit and milScale, sized from the
				// screen size stored in MainActivity.
				new RangeByOpticDialog(context,MainActivity.screenWidth,MainActivity.screenHeight,distanceEdit,milScale).showDialog();
			}
		});
		
		//-------------------------------------------------------	    
		
		mainLayout.addView(azLayout);
		
	   	mainLayout.addView(umLayout);
	   
	   	mainLayout.addView(distLayout);
	   
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	    
		distanceDialogBuilder.setView(mainLayout);
		
    	//---------------------------------
    	
		azimuthEdit.addTextChangedListener(new FocusWatcher(azimuthEdit, azimuthMinEdit));
		// Each watcher gets the field it watches and the next field in entry order: direction,
		// minutes, elevation, minutes, distance.
		azimuthMinEdit.addTextChangedListener(new FocusWatcher(azimuthMinEdit, umEdit));
		umEdit.addTextChangedListener(new FocusWatcher(umEdit, umMinEdit));
		umMinEdit.addTextChangedListener(new FocusWatcher(umMinEdit, distanceEdit));	
		
		// Setting the width here works only because setLayoutParams above gave mainLayout its
		// params.
		mainLayout.getLayoutParams().width = (int)(sWidth * 0.9);
		
		distanceDialogBuilder.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		
		// handled below so the dialog stays open on invalid input
		distanceDialogBuilder.setPositiveButton(getResources().getString(R.string.Calculate), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		
		
		// getButton returns null until the dialog is shown, so show must come before the listener
		// is replaced.
		final AlertDialog dialog = distanceDialogBuilder.create();
		dialog.show();
		
		//--------------------------------------------
		
		Button theButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		
		// Replacing the button's own listener stops the dialog from closing on its own. It closes
		// only when calculateFromDialog returns true.
		theButton.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if (calculateFromDialog(distanceEdit,azimuthEdit,azimuthMinEdit,umEdit,umMinEdit)) dialog.dismiss();
		}
		});
	}
	
	/**
	 * Does nothing while the header is selected, because the dialog needs KNP coordinates.
	 */
	public void vtb_pgz(View v){
		if (knpSpinner.getSelectedItemPosition() == 0) return;
		dataMode = 1;
		showMeasureDialog(dataMode);
	}
	
	/**
	 * Empty until a calculation succeeds, so the report dialog and the send action show blank text
	 * before that.
	 */
	String resultReport = "";
	/**
	 * Binds the preset spinners, reads the coordinate system, scale and colour, then rebuilds the
	 * point, KNP and fire-position lists from preferences and binds their adapters. The try covers
	 * everything from the point list on, so a bad stored number stops the loading partway and
	 * shows a toast.
	 */
	void loadSettings() {

		ArrayAdapter<CharSequence> array_a =  ArrayAdapter.createFromResource(
				this, R.array.Zarad_Of39, android.R.layout.simple_spinner_item);
		array_a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
		zarSpinner.setAdapter(array_a);
		// zarSpinner reports to onItemSelected, where no branch matches its id.
		zarSpinner.setOnItemSelectedListener(this);

		array_a =  ArrayAdapter.createFromResource(
				this, R.array.ZonaK, android.R.layout.simple_spinner_item);
		array_a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		zonaSpinner.setAdapter(array_a);
		
		array_a =  ArrayAdapter.createFromResource(
				this, R.array.ZaglRD, android.R.layout.simple_spinner_item);
		array_a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);			
		zaglSpinner.setAdapter(array_a);
		
		array_a =  ArrayAdapter.createFromResource(
				this, R.array.BallVar, android.R.layout.simple_spinner_item);
		array_a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
		ballVarSpinner.setAdapter(array_a);
		
		// Opens the preference file named in resources in private mode. Every later read here and
		// in loadFireParams uses it.
		prefs = getSharedPreferences(
				getResources().getString(R.string.Pref_FileName), Context.MODE_PRIVATE);
		
		krdSystem = prefs.getInt("SysKrd", 1);
		
		String krdsys = getResources().getString(R.string.SK42_short);
		
		if (krdSystem == 2)
			krdsys = getResources().getString(R.string.UTM);
		
		// The key name comes from resources, unlike the literal keys used for points and fire
		// positions.
		bduMode = prefs.getInt(getResources().getString(R.string.PrefBDU), 1);
		
		if (bduMode == 1) {
			milScale = 60;
			stateText.setText(krdsys + "  "
					+ getResources().getString(R.string.Mil6000));
		} else {
			milScale = 64;
			stateText.setText(krdsys + "  " + getResources().getString(R.string.Mil6400));		
		}
		
		colorMode = prefs.getInt(getResources().getString(R.string.PrefColor), 0);
		
		// Clearing first keeps the lists from doubling if loadSettings runs again.
		clearLists();
		
		try {
		pointNames.add(getString(R.string.lab_trg2));
		
		// Stored points use keys such as N0, Name0 and X0 up to count - 1, and each index fills
		// one element in every point list.
		int count = prefs.getInt(getResources().getString(R.string.Points), 0);
		
		for (int i = 0; i < count; i++) {
			
			pointNumbers.add(prefs.getString(String.format("N%d",i),""));

			// The spinner label is the number, a space and the name. For example, N0 "5" and Name0
			// "Hill" give "5 Hill".
			String nprefix = prefs.getString(String.format("N%d",i),"") + " ";
			
			prefs.getString(String.format("Name%d",i),"");
					
			pointNames.add(nprefix
					+ prefs.getString(String.format("Name%d",i),""));
				
			pointXs.add(prefs.getString(String.format("X%d",i),""));
				
			pointZs.add(prefs.getString(String.format("Z%d",i),""));
				
			pointYs.add(prefs.getString(String.format("Y%d",i),""));
				
			pointHs.add(prefs.getString(String.format("H%d",i),""));	
				
			pointFs.add(prefs.getString(String.format("F%d",i),""));
			
			pointGs.add(prefs.getString(String.format("G%d",i),""));
				
			pointImages.add(prefs.getInt(String.format("Img%d",i),0));
				
			pointHemis.add(prefs.getInt(String.format("Hemi%d",i),0));
			
			pointLats.add(prefs.getFloat(String.format("Lat%d",i),0));
				
			pointLngs.add(prefs.getFloat(String.format("Lng%d",i),0));

		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, pointNames);
		
		pointSpinner.setAdapter(adapter);
		pointSpinner.setOnItemSelectedListener(this);
		
		// With no stored points only the header exists, so the spinner is disabled.
		if (pointNames.size() == 1) {
			pointSpinner.setEnabled(false);
		}

        // Reset before parsing. A blank FP_ON keeps -1, and a non-numeric value throws into the
        // catch below.
        fpOn = -1;
		
		if (prefs.getString("FP_ON", "").length() > 0)
			fpOn = Integer.parseInt(prefs.getString("FP_ON", ""));
		
		fpArt = prefs.getInt("FP_Art",0);
		fpOtn = prefs.getInt("FP_OTN",-1);
		
		// The header entry at index 0, which makes every KNP lookup use position - 1.
		knpNames.add(getString(R.string.OCP));
		
		count = prefs.getInt("Keep_KNP", 0);
		
		for (int i = 0; i < count; i++) {
			
			knpNames.add(prefs.getString(String.format("KNP_NAME%d",i),""));
			knpXs.add(prefs.getString(String.format("KNP_X%d",i),""));
			knpZs.add(prefs.getString(String.format("KNP_Z%d",i),""));
			knpYs.add(prefs.getString(String.format("KNP_Y%d",i),""));
			knpHs.add(prefs.getString(String.format("KNP_H%d",i),""));	
			knpHemisInt.add(prefs.getInt(String.format("KNP_Hemi%d",i),0));
		}
		
		ArrayAdapter<String> adapterKNP = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, knpNames);
		
		knpSpinner.setAdapter(adapterKNP);
		knpSpinner.setOnItemSelectedListener(this);
		// With no stored KNP only the header remains, so the spinner is disabled and the measure
		// button stays unusable.
		if (knpNames.size() == 1) knpSpinner.setEnabled(false);
		
		// The FP_ values are read only when FP_X is present. Otherwise the fp coordinate fields
		// stay null, which the correction helpers check for.
		if (prefs.getString("FP_X", "").length() > 0){
			fpCoordX = prefs.getString("FP_X", "");
			fpNz = prefs.getString("FP_NZ", "");
			fpCoordY = prefs.getString("FP_Y", "");
			fpHeight = prefs.getString("FP_H", "");
			fpF = prefs.getString("FP_F", "");
			
			fpCanones = prefs.getString("FP_CANONES", "");
			fpHemi = prefs.getInt("FP_Hemi", 0);
			fpName = prefs.getString("FP_Name","");
			String dov = prefs.getString("FP_DOV", "");
			if (dov.trim().length() > 0) fpDov = Integer.parseInt(dov);
		}
		
		fpTz = prefs.getString("FP_TZ","");
		fpOtklv = prefs.getString("FP_OTKLV","");
				
		// Must follow the FP_TZ and FP_OTKLV reads above, and it replaces fpLat and fpLng.
		loadFireParams();
		
		int fp_count = prefs.getInt("Keep_FP", 0);
		
		// Reads at most 40 fire positions, however large Keep_FP is.
		for (int i = 0; i < fp_count && i < 40; i++) {
			
			fpNames.add(prefs.getString(String.format("FP_Name%d",i),""));
			
			fpXs.add(prefs.getString(String.format("FP_X%d",i),""));
			fpZs.add(prefs.getString(String.format("FP_Z%d",i),""));
			fpYs.add(prefs.getString(String.format("FP_Y%d",i),""));
			fpHemis.add(prefs.getInt(String.format("FP_Hemi%d",i),0));
			fpHs.add(prefs.getString(String.format("FP_H%d",i),""));
			fpFs.add(prefs.getString(String.format("FP_F%d",i),""));
			fpOns.add(prefs.getString(String.format("FP_ON%d",i),""));
			fpGuns.add(prefs.getString(String.format("FP_Guns%d",i),""));
			fpTzs.add(prefs.getString(String.format("FP_TZ%d",i),""));
			fpDvs.add(prefs.getString(String.format("FP_dV%d",i),""));
			fpDovs.add(prefs.getString(String.format("FP_Dov%d",i),""));
			fpLats.add(prefs.getFloat(String.format("FP_Lat%d",i),0));
			fpLngs.add(prefs.getFloat(String.format("FP_Lng%d",i),0));	
			fpOtns.add(prefs.getInt(String.format("FP_OTN%d",i), -1));
			fpArts.add(prefs.getInt(String.format("FP_Art%d",i), 0));
		}
		
		// Binding this adapter triggers the position-0 callback, which makes the first stored fire
		// position the active one whenever the list is not empty.
		ArrayAdapter<String> adapterFP = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, fpNames);
		
		fpSpinner.setAdapter(adapterFP);
		fpSpinner.setOnItemSelectedListener(this);
		
		} catch ( Exception e)
		{
			// The lists may be partly filled at this point, and the spinners whose adapters were
			// not yet bound stay empty.
			Toast.makeText(this, "Err. BadData - ClearCash  "+e.toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Writes computed target values into the inputs, then refreshes both correction texts the same
	 * way a point selection does.
	 */
	void fillInputs(int mode, String x,String z,String y,String h, int hemi) {
		xEdit.setText(x);
		nzEdit.setText(z);
		yEdit.setText(y);
		hEdit.setText(h);
		hemiSpinner.setSelection(hemi);		
		
		updateTargetCorrection(fpCoordX,fpNz,fpCoordY,fpHeight,xEdit,nzEdit,yEdit,hEdit,umcText);
		
		if (knpSpinner.getSelectedItemPosition() > 0) {
		 updateFireCorrection(fpCoordX,fpNz,fpCoordY,knpXs.get(knpSpinner.getSelectedItemPosition() - 1).trim(),
                 knpZs.get(knpSpinner.getSelectedItemPosition() - 1).trim(),
                 knpYs.get(knpSpinner.getSelectedItemPosition() - 1).trim(),
                 xEdit,nzEdit,yEdit,pcText,knpUmcText);
		}
	}
	
	/**
	 * Computes the distance, direction and elevation from the fire position (o1) to the target
	 * fields (o2) and writes them to retext. Heights default to 0 when blank.
	 */
	private void updateTargetCorrection(String o1_x, String o1_z, String o1_y,
			String o1_h, EditText o2_x, EditText o2_z, EditText o2_y,
			EditText o2_h, TextView retext) {
		
		// resultText is cleared up front, because any change of target or fire position makes the
		// shown result outdated.
		resultText.setText("");
		
		// If any coordinate is missing or empty, the method returns without touching retext. Only
		// resultText is cleared.
		if (o1_x == null || o1_x.trim().isEmpty()) return;
		
		if (o1_y == null || o1_y.trim().isEmpty()) return;
		
		if (o2_x.getText().toString().trim().isEmpty()) return;
		
		if (o2_y.getText().toString().trim().isEmpty()) return;
		
		int na_x = o1_x.trim().isEmpty() ? 0 : Integer.parseInt(o1_x.trim());
		int na_y = o1_y.trim().isEmpty() ? 0 : Integer.parseInt(o1_y.trim());
		
		int na_z = (o1_z==null || o1_z.trim().isEmpty()) ? 0 : Integer.parseInt(o1_z.trim());
		int na_h = (o1_h==null || o1_h.trim().isEmpty()) ? 0 : Integer.parseInt(o1_h.trim());
		
		int ol_x = o2_x.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(o2_x.getText().toString().trim());
		int ol_y = o2_y.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(o2_y.getText().toString().trim());
		
		int ol_z = (o2_z==null || o2_z.getText().toString().trim().isEmpty()) ? 0 : Integer.parseInt(o2_z.getText().toString().trim());
		int ol_h = (o2_h==null || o2_h.getText().toString().trim().isEmpty()) ? 0 : Integer.parseInt(o2_h.getText().toString().trim());
		
		// The arguments are x, zone, y and height for the start point, then the same four for the
		// end point.
		CorrectionCalc clc = new CorrectionCalc(na_x,na_z,na_y,na_h,ol_x,ol_z,ol_y,ol_h);
		clc.milScale = milScale;
		clc.compute();
		
		if (clc.isValid()) {
			int dist = clc.distance;
		    // The text is distance, a new line, then direction as two-digit parts and elevation.
		    // For example, a direction of 12 and 5 prints as 12-05.
		    retext.setText(String.format("%s:%d"+ "\n%s %02d-%02d, %s%d",context.getResources().getString(R.string.Dt),dist, context.getResources().getString(R.string.DU),clc.azimuthMajor,clc.azimuthMinor, context.getResources().getString(R.string.UgM), clc.elevation));
		}
	}
	
	/**
	 * Writes the target-to-KNP distance, direction and elevation (o3 to o2) into retext2. Into
	 * retext it writes the gap between the target-to-fire-position and target-to-KNP directions.
	 */
	private void updateFireCorrection(String o1_x, String o1_z, String o1_y,
			String o2_x, String o2_z, String o2_y,
			EditText o3_x, EditText o3_z, EditText o3_y, TextView retext, TextView retext2) {
		// Both texts are cleared first, so any early return leaves them blank and not outdated.
		retext.setText("");
		retext2.setText("");
		if (o1_x == null || o1_x.trim().isEmpty()) return;
		if (o1_y == null || o1_y.trim().isEmpty()) return;
		if (o3_x.getText().toString().trim().isEmpty()) return;
		if (o3_y.getText().toString().trim().isEmpty()) return;
		
		int c0_x = o1_x == null || o1_x.trim().isEmpty() ? 0 : Integer.parseInt(o1_x.trim());
		int c0_z = o1_z == null || o1_z.trim().isEmpty() ? 0 : Integer.parseInt(o1_z.trim());
		int c0_y = o1_y == null || o1_y.trim().isEmpty() ? 0 : Integer.parseInt(o1_y.trim());
		
		int c1_x = o2_x == null || o2_x.trim().isEmpty() ? 0 : Integer.parseInt(o2_x.trim());
		int c1_z = o2_z == null || o2_z.trim().isEmpty() ? 0 : Integer.parseInt(o2_z.trim());		
		int c1_y = o2_y == null || o2_y.trim().isEmpty() ? 0 : Integer.parseInt(o2_y.trim());
		
		int c2_x = o3_x.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(o3_x.getText().toString().trim());
		int c2_z = o3_z == null || o3_z.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(o3_z.getText().toString().trim());
		int c2_y = o3_y.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(o3_y.getText().toString().trim());
		
		// from the target to the observation post
		CorrectionCalc clc = new CorrectionCalc(c2_x,c2_z,c2_y,0,c1_x,c1_z,c1_y,0);
		clc.milScale = milScale;
		clc.compute();
		
		// Stays 0 if the KNP calculation is invalid, so the angle below is then measured against
		// direction 0.
		int az = 0;
		
		if (clc.isValid()) {
			
			// Rebuilds a single azimuth from its two parts, so 12 and 5 give 1205.
			az = clc.azimuthMajor*100 + clc.azimuthMinor;
			int dist = clc.distance;
		    
			retext2.setText(String.format("%s:%d"+ "\n%s %02d-%02d, %s%d",context.getResources().getString(R.string.Dt),dist, context.getResources().getString(R.string.DU),clc.azimuthMajor,clc.azimuthMinor, context.getResources().getString(R.string.UgM),clc.elevation));
		}
		
		// from the target to the fire position
		clc = new CorrectionCalc(c2_x,c2_z,c2_y,0,c0_x,c0_z,c0_y,0);
		clc.milScale = milScale;
		clc.compute();
		
		if (clc.isValid()) {
			int ac = clc.azimuthMajor*100 + clc.azimuthMinor;
			// Reduces the two target-based directions to their gap, which is printed as the angle.
			ac = normalizeAzimuth(ac, az);
			retext.setText(String.format("%s: %02d-%02d",context.getResources().getString(R.string.PS),ac / 100, ac % 100));
		}
	}
	
	// difference between two azimuths, wrapped around the full circle
	int normalizeAzimuth(int a, int b) {		
		// When the values are at most half a circle apart, the plain difference is returned.
		// Otherwise the smaller side is carried over zero. For example, with milScale 60, a = 5900
		// and b = 100 fall through to b <= 1500, giving 100 + 6000 - 5900 = 200.
		int diff;
				
		if (a > b  && ( a - b )<=50* milScale) {
					diff = a-b;
		} else
			if (b > a && ( b - a)<=50* milScale) {
				diff = b-a;
			}  else {
				if ( a <= 25*milScale) {
					diff = a+ 100*milScale  - b;
				} else
					if (b <= 25*milScale )
					{
						diff = b+ 100*milScale - a;
					} else {
					diff = (a + b) - (100* milScale);}
				}
		// A result of a full circle or more is brought back by one circle.
		if (Math.abs(diff) >= 100*milScale) diff = diff - 100*milScale;
		return diff;
	}
	
	
	/**
	 * Needs a focused view with a window token. Without focus the keyboard is left as it is.
	 */
	void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager)getSystemService(
			      Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus may return null, so both checks come before the token is passed to
			// the input manager.
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
	}
	
	/**
	 * Handles the four icon views registered in onCreate by their ids.
	 */
	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()){
		case R.id.vtb_ShowPopr:{
			showCorrectionDialog();
		}
		break;
		case R.id.vtb_Write: {
			
			// The icon is hidden right after use, so the same result cannot be sent twice until
			// the next successful calculation shows it again.
			writeImage.setVisibility(View.INVISIBLE);
			
			new ImageToast(context, findViewById(R.id.ImgToast), getResources().getString(R.string.DataSaved), 2).show();
			
			String subject = context.getResources().getString(R.string.lab_FireVTBP) + " ";
			
			// The subject joins the screen label, the point number or "-" when blank, and the
			// selected fire position name. getSelectedItem fails if the fire-position list is
			// empty.
			subject += (pointNumberEdit.getText().toString().isEmpty() ? "-  " : pointNumberEdit.getText().toString() + "  ");
			
			subject += fpSpinner.getSelectedItem().toString();
			
			final ReportSender r = new ReportSender(this);
			
			// Passes the shown result text, the subject, a fixed tag string, the current preset
			// labels and resultReport to ReportSender.
			r.send(resultText.getText().toString(), subject, "\u041e\u042439",
					zaglSpinner.getSelectedItem().toString() + ", "
					+ zonaSpinner.getSelectedItem().toString() + ", "
					+ zarSpinner.getSelectedItem().toString(), resultReport);
			
		}
		break;
		case R.id.vtb_ShowParams: {

			// The landscape image is the default. Portrait or square screens use the vertical one.
			String fileName = "of39_h.jpg";
			
			if (screenWidth <= screenHeight)
				fileName = "of39_v.jpg";
			
			AssetManager am = getAssets();

			// try-with-resources closes the asset stream after decoding. A missing file only
			// prints a stack trace.
			try (InputStream in = am.open("images/" + fileName)) {
				Bitmap img = BitmapFactory.decodeStream(in);
				PhotoViewDialog dlg = new PhotoViewDialog(context,screenWidth,screenHeight, img);
				dlg.showDialog();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		break;
		// Sets all four preset spinners back to position 0. The resulting ballVar callback falls
		// on case 0, which changes nothing more.
		case R.id.vtb_Clear:
		zonaSpinner.setSelection(0);
		zaglSpinner.setSelection(0);
		zarSpinner.setSelection(0);
		ballVarSpinner.setSelection(0);
		resultText.setText("");
		break;
		}
	}
	
	/**
	 * Shows resultReport in a scrollable dialog with an asset font. The builder is created fresh
	 * each time, so nothing carries over from the last call.
	 */
	public void showCorrectionDialog(){
				
		poprDialogBuilder = new AlertDialog.Builder(this);
		
		poprDialogBuilder.setTitle(getResources().getString(R.string.PoprUSL));
		
		ScrollView sv = new ScrollView(this);
		
		poprDialogBuilder.setView(sv);
		
		//-- Data preview ---------------
		
		TextView resultText = new TextView(this);
		
		// This local TextView hides the resultText field, so the main result view is left
		// untouched.
		resultText.setWidth((int)(screenWidth * 0.8));
		
		resultText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/libertine_it.ttf"));
		
		resultText.setText(resultReport);
		
		resultText.setTextColor(Color.BLACK);
		
		resultText.setGravity(Gravity.LEFT);
		
		resultText.setPadding(15, 20, 0, 0);
		
		resultText.setTextSize(17F);
		
		sv.addView(resultText);
		
		// The only button closes the dialog, and nothing else depends on its result.
		poprDialogBuilder.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		
		poprDialogBuilder.show();
	}
}
