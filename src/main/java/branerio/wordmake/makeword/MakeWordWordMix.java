/*
 * Runs one screen of a word game. Seven letter tiles come from a precomputed list of letter sets,
 * and every dictionary word those tiles can spell becomes a hidden entry in a table; the player
 * taps tiles into seven slots and presses OK to uncover entries. A round starts in startNewGame,
 * which picks the set through pickVariation, fills words, displayedLetters and guessed in
 * parallel, sorts them in rebuildWordTable and starts the countdown; onClick then drives typing,
 * checking, hints, shuffling and giving up. Found words add points and time through awardBonus and
 * are tracked both in guessed and in hitRowList/hitColList, whose size is the progress measure.
 * Settings, per-dictionary set counters, scores and a resumable snapshot of the round live in
 * SharedPreferences, and restoreGame rebuilds a saved round by replaying the same set and then
 * applying the saved bitmap and hint seed.
 */
package branerio.wordmake.makeword;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

/**
 * Serves as the click listener for every tile, answer slot and control button; onClick dispatches
 * on the view id.
 */
public class MakeWordWordMix extends Activity implements OnClickListener 
{
    /**
     * This is the column count of the word table.
     */
    final static int COLUMNS = 4;

    /**
     * Request code checked in onActivityResult; a RESULT_OK reply for it moves to the next letter
     * set and starts over.
     */
    private static final int WIN_DLG = 37;
    /**
     * The keys below are written to the Scores preferences file. SAVED_THREE, SAVED_FIVE and
     * SAVED_UNLIMITED are stored as the value under SAVED_TIME_CATEGORY and are not used as keys
     * themselves.
     */
    private static final String SAVED_TIME_CATEGORY = "branerio.wordmake.makeword.time.category";
    private static final String SAVED_THREE = "branerio.wordmake.makeword.time.three";
    private static final String SAVED_FIVE = "branerio.wordmake.makeword.time.five";
    private static final String SAVED_UNLIMITED = "branerio.wordmake.makeword.time.unlimited";
    private static final String SAVED_DICTIONARY_TYPE = "branerio.wordmake.makeword.dictionary.type";
    /**
     * These three strings are values stored under SAVED_DICTIONARY_TYPE; loadSettings maps them
     * back to a DictionaryType and falls back to the extended dictionary for any other string.
     */
    private static final String CHILD_DICTIONARY_KEY = "branerio.wordmake.makeword.dictionary.child";
    private static final String MAIN_DICTIONARY_KEY = "branerio.wordmake.makeword.dictionary.main";
    private static final String RARE_DICTIONARY_KEY = "branerio.wordmake.makeword.dictionary.rare";
    /**
     * Per-dictionary counters of the letter set to play. Each grows by one per new round and is
     * wrapped to the list size only when read in pickVariation.
     */
    private static final String CHILDsavedVariationIndex = "branerio.wordmake.makeword.child.variationnumber";
    private static final String MAINsavedVariationIndex = "branerio.wordmake.makeword.main.variationnumber";
    private static final String RAREsavedVariationIndex = "branerio.wordmake.makeword.rare.variationnumber";
    /**
     * Snapshot keys written by saveGame and read by restoreGame. BIT_MAP holds one bit per word,
     * and IS_CONTINUE_NEW marks a snapshot as present; the same name is also read as an intent
     * extra in onCreate.
     */
    private static final String BIT_MAP = "branerio.wordmake.makeword.guessed.bit.map";
    private static final String IS_CONTINUE_NEW = "branerio.wordmake.makeword.is.continue_new";
    private static final String RAND_SEED = "branerio.wordmake.makeword.rand_seed";
    private static final String HINT_IS_USED = "branerio.wordmake.makeword.does.hint.used";
    private static final String REMAINING_TIME = "branerio.wordmake.makeword.remaining.time";

    private TextView examinedWordText; //in the dialog
    private TextView wordDescText; //in the dialog
    private ImageView dialogImage;//in the dialog
    /**
     * Fixed at 7. canSpell sizes its used-flags array with it, and the loops over tiles and slots
     * use it as the split point between the two halves of letterButtons.
     */
    private final int numberOfLetters = 7;
    /**
     * Preferences file for sound, the intro flag, the best percent and the launch counters; round
     * state uses the separate Scores file.
     */
    private static String settingsPrefName = "SETTINGS";
    private static String soundKey = "SOUND"; //key to save and retrieve sound on/off from Preferences
    private int backSteps=0;
    private Button backButton;
    private Button okButton;
	private String currentWordText;
	/**
	 * True while this screen was opened to resume a saved round; resumeOrStart and clearSavedGame
	 * reset it so the restore happens only once.
	 */
	boolean continueSaved;
	

    /**
     * Indices 0 to 6 are the letter tiles and 7 to 13 the answer slots, bound in that order in
     * onCreate.
     */
    public Button letterButtons[] = new Button[numberOfLetters * 2];
    /**
     * Lines of the raw variations file for the current dictionary, each one a string of tile
     * letters; loadDictionary replaces the list.
     */
    private ArrayList<String> variations = new ArrayList<String>();
    private int variationIndex;
    /**
     * words, displayedLetters and guessed share indices, so any reordering must move all of them;
     * sortWords moves the first two, and rebuildWordTable explains why guessed still lines up.
     */
    public ArrayList<String> words = new ArrayList<String>(); 
    /**
     * What each table cell shows: mask characters from createBlanks until the word is found,
     * hinted or revealed.
     */
    public ArrayList<StringBuilder> displayedLetters = new ArrayList<StringBuilder>();
    /**
     * roundActive is true while play is on and gates saveGame. roundOver is set by giveUp, and
     * while it is set a tap on any tile or slot starts the next round.
     */
    private boolean roundActive = false;
    private boolean roundOver = false;
    boolean soundEnabled = true;
    private boolean soundDefault = true;
    /**
     * Ids returned by SoundPool.load in loadSounds; they are static so they stay paired with the
     * static soundPool.
     */
    private static int winningSound;
    static int timeUpSound;
    private static int correctSound;
    private static int wrongSound;
    private static int shuffleSound;
    private static int hintSound;
    private static int otherDictSound;
    static SoundPool soundPool;
    /**
     * 0 is the value of Context.MODE_PRIVATE and is passed to every getSharedPreferences call
     * here.
     */
    private int privateMode = 0;
    private int launchCount = 0;
    
    /**
     * Words per table row. All row and column arithmetic in scrollToWord, giveUp, restoreGame and
     * rebuildWordTable divides indices by it, e.g. index 9 gives row 2, column 1.
     */
    private int columnCount = COLUMNS;
    /**
     * Starts at 14 and is overwritten in rebuildWordTable on normal, large and xlarge screens;
     * showToast reuses the current value.
     */
    private int textSize = 14;
    /**
     * Read from the settings file; when true, resumeOrStart shows the options dialog instead of
     * starting a round.
     */
    boolean showIntro;
    
    TextView currentScoreText;
    /**
     * Seconds left in a timed round. awardBonus adds to it, startTimer builds each new timer from
     * it, and saveGame stores it.
     */
    int remainingSeconds;
    CountDownTimer roundTimer;
    /**
     * One flag per entry of words; sized in pickVariation and encoded into a long bitmap by
     * saveGame.
     */
    boolean guessed[];
    TextView timeText;
    private String letters;
    private int wordCount = 0;
    SharedPreferences prefs;
    public Button giveUpButton;
    private LinearLayout hangArea;
    private Button newGameButton;
    private Button dictionaryButton;
    private Button hintButton;
    private Button clearButton;
    TextView totalScoreText;
    TextView timerDescText;
    TextView categoryText; //for painting the dialog text
    ImageView mainDictImage;
    ImageView childDictImage;
    ImageView extendedDictImage;
    ImageView  timerStandardImage;
    ImageView  timerExtendedImage;
    ImageView  timerOffImage;
    private TableLayout wordsTable;
    private boolean dialogShowing=false;
    Dialog dialog;
    CheckBox dontShowAgainBox;
    private String typedWord = "";
    /**
     * Seed of the hint letters, saved so applyHintLetters can reveal the same positions after a
     * restore.
     */
    private long randomSeed;
    
    private MakeWordAnalyticsApplication app;
    
    /**
     * Word-to-description maps taken from the application object. currentDictionary points at one
     * of the three and is compared by reference in collectDictionaryWords.
     */
    HashMap<String, String> mainDictionary;
    HashMap<String, String> childDictionary;
    HashMap<String, String> extendedDictionary;
    HashMap<String, String> currentDictionary;
    public Button shuffleButton;
    int[] hitRows;
    int[] hitCols;
    /**
     * startPending is set in onCreate; giveUp and onBackPressed turn it into resumePending, which
     * startNewGame clears.
     */
    private boolean startPending;
    private boolean resumePending;
    private boolean paused = false;
    private DictionaryType dictionaryType = DictionaryType.MAIN_DICTIONARY;
    private TimeLimit timeLimit = TimeLimit.THREE_MINUTES;
    private int levelScore = 0;
    private boolean hintUsed = false;

    /**
     * Tile indices in the order they were tapped; removeLetter pops the top one to re-enable the
     * last tile used.
     */
    private Stack<Integer> selectedButtons;
    Integer attemptCount = 0;
    /**
     * Index into hitRows and hitCols for the next found word; reset at the start of each round.
     */
    int hitCount = 0;


    /**
     * Shows the letter in answer slot count and appends it to typedWord. The caller pushes the
     * tile index and increments typedCount afterwards, e.g. the third letter typed (count 2) lands
     * on letterButtons[9].
     */
    public void addLetter(int count, char letter){
    	// Slots for typed letters start at index letters.length(), which is 7 for a full tile set.
    	// letter - 'a' maps 'a' to 0 and 'z' to 25, so only lowercase a to z fit the image table.
    	letterButtons[letters.length()+count].setBackgroundResource(letterImages[letter-'a']);
    	typedWord+=letter;
    }

    /**
     * Undoes the last typed letter: shortens typedWord, blanks the last filled slot, and restores
     * the image and enabled state of the tile popped from selectedButtons.
     */
    public void removeLetter(int count, int blank){
    	// Nothing to undo when no slot is filled, so a back tap on an empty answer does nothing.
    	if(typedCount!=0){
    		typedCount--;
	    	// The letter to restore on its tile is taken before typedWord is shortened.
	    	String lastLetter=typedWord.substring(typedWord.length()-1, typedWord.length());
	    	if(typedWord.length()!=1){
	    		typedWord=typedWord.substring(0,typedWord.length()-1);
	    	}
	    	else{
	    		typedWord="";
	    	}
	    	// After the decrement, typedCount indexes the last filled slot; e.g. after three typed
	    	// letters it is 2, which blanks letterButtons[9].
	    	letterButtons[letters.length()+typedCount].setBackgroundResource(R.drawable.empty);
  	
		    // Falls back to tile 0 if the stack is empty.
		    int resource = 0;
		    if(!selectedButtons.empty())
		    	resource = selectedButtons.pop();
		    letterButtons[resource].setEnabled(true);

			// Each branch picks the same image as letterImages[lastLetter - 'a']; only lowercase a
			// to z get an image.
			if(lastLetter.equals("a"))
				letterButtons[resource].setBackgroundResource(R.drawable.a);
			if(lastLetter.equals("b"))
				letterButtons[resource].setBackgroundResource(R.drawable.b);
			if(lastLetter.equals("c"))
				letterButtons[resource].setBackgroundResource(R.drawable.c);
			if(lastLetter.equals("d"))
				letterButtons[resource].setBackgroundResource(R.drawable.d);
			if(lastLetter.equals("e"))
				letterButtons[resource].setBackgroundResource(R.drawable.e);
			if(lastLetter.equals("f"))
				letterButtons[resource].setBackgroundResource(R.drawable.f);
			if(lastLetter.equals("g"))
				letterButtons[resource].setBackgroundResource(R.drawable.g);
			if(lastLetter.equals("h"))
				letterButtons[resource].setBackgroundResource(R.drawable.h);
			if(lastLetter.equals("i"))
				letterButtons[resource].setBackgroundResource(R.drawable.i);
			if(lastLetter.equals("j"))
				letterButtons[resource].setBackgroundResource(R.drawable.j);
			if(lastLetter.equals("k"))
				letterButtons[resource].setBackgroundResource(R.drawable.k);
			if(lastLetter.equals("l"))
				letterButtons[resource].setBackgroundResource(R.drawable.l);
			if(lastLetter.equals("m"))
				letterButtons[resource].setBackgroundResource(R.drawable.m);
			if(lastLetter.equals("n"))
				letterButtons[resource].setBackgroundResource(R.drawable.n);
			if(lastLetter.equals("o"))
				letterButtons[resource].setBackgroundResource(R.drawable.o);
			if(lastLetter.equals("p"))
				letterButtons[resource].setBackgroundResource(R.drawable.p);
			if(lastLetter.equals("q"))
				letterButtons[resource].setBackgroundResource(R.drawable.q);
			if(lastLetter.equals("r"))
				letterButtons[resource].setBackgroundResource(R.drawable.r);
			if(lastLetter.equals("s"))
				letterButtons[resource].setBackgroundResource(R.drawable.s);
			if(lastLetter.equals("t"))
				letterButtons[resource].setBackgroundResource(R.drawable.t);
			if(lastLetter.equals("u"))
				letterButtons[resource].setBackgroundResource(R.drawable.u);
			if(lastLetter.equals("v"))
				letterButtons[resource].setBackgroundResource(R.drawable.v);
			if(lastLetter.equals("w"))
				letterButtons[resource].setBackgroundResource(R.drawable.w);
			if(lastLetter.equals("x"))
				letterButtons[resource].setBackgroundResource(R.drawable.x);
			if(lastLetter.equals("y"))
				letterButtons[resource].setBackgroundResource(R.drawable.y);
			if(lastLetter.equals("z"))
				letterButtons[resource].setBackgroundResource(R.drawable.z);
    	}
    }

	/**
	 * Row and column of the word found by the latest OK, written by rebuildWordTable when it is
	 * given the typed word.
	 */
	private int[] lastHit = new int[2];
	/**
	 * Image per letter, indexed by letter - 'a', so the array must keep a to z order with 26
	 * entries.
	 */
	private int[] letterImages = new int[]{R.drawable.a, R.drawable.b,R.drawable.c,R.drawable.d,R.drawable.e,R.drawable.f,R.drawable.g,R.drawable.h,R.drawable.i,R.drawable.j,R.drawable.k,R.drawable.l,R.drawable.m,R.drawable.n,R.drawable.o,R.drawable.p,R.drawable.q,R.drawable.r,R.drawable.s,R.drawable.t,R.drawable.u,R.drawable.v,R.drawable.w,R.drawable.x,R.drawable.y,R.drawable.z};
	/**
	 * Number of filled answer slots, which is also the slot offset for the next letter.
	 */
	private int typedCount=0;
	/**
	 * Cell views by row and column; kept between rebuilds and reallocated only when more rows are
	 * needed.
	 */
	TextView[][] wordViews;
	/**
	 * Table positions of the words found this round, one pair per word; their count is the
	 * numerator of getProgressPercent.
	 */
	private ArrayList<Integer> hitRowList= new ArrayList<Integer>();
	private ArrayList<Integer> hitColList= new ArrayList<Integer>();
	Runnable pendingRunnable = new DelayedRefresh(this); 
	/**
	 * True for the unlimited time limit; every timer start and every time bonus is skipped then.
	 */
	private boolean noTimer;

	/**
	 * Builds a centred toast from the toast_layout view with an icon and a text; isShort picks
	 * LENGTH_SHORT over LENGTH_LONG.
	 */
	public void showToast(int drawable, String text, boolean isShort){
			
		LayoutInflater inflater = getLayoutInflater();

		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

		TextView txtblock = (TextView) layout.findViewById(R.id.text);
		ImageView toast_img = (ImageView) layout.findViewById(R.id.toast_img);

		
		toast_img.setImageResource(drawable);
		txtblock.setText(text);
		txtblock.setTextSize(textSize);

		Toast toast = new Toast(getApplicationContext());

		toast.setGravity(Gravity.CENTER, 0, 0);

		if(isShort)
			toast.setDuration(Toast.LENGTH_SHORT);
		else
			toast.setDuration(Toast.LENGTH_LONG);
		

		toast.setView(layout);

		toast.show();
		
	}

	/**
	 * Starts one of two animations on a view: zoom for a found word's cell, rotate for the whole
	 * table on hint and give-up.
	 */
	public void playAnimation(Object gui, String type)
	{
		Animation an = null;
		if(type.equals("zoom"))
		{
			an = AnimationUtils.loadAnimation(MakeWordWordMix.this, R.anim.zoom);
		}else if(type.equals("rotate"))
		{ 
			an = AnimationUtils.loadAnimation(MakeWordWordMix.this, R.anim.rotate);
	    }
	    ((View)gui).startAnimation(an);
	}
	
	/**
	 * Scrolls the word list to the row holding lastWord. If no word matches, row stays 0 and the
	 * top row is used; index 9 with 4 columns gives row 2.
	 */
	public void scrollToWord(String lastWord)
	{
		int row = 0;
		for(int i = 0; i < words.size(); i++)
			if(words.get(i).equals(lastWord))
				row = i;
		int rowNumber =  row / columnCount;
		Log.i("rowNumber", rowNumber+ " ");
		final ScrollView taScroller = (ScrollView)findViewById(R.id.scroll);
		// Access the Table Layout containing the words
		TableLayout wordsTbl = (TableLayout) findViewById(R.id.wordsTblLayout);

		// The position of the row in the table view
		final View child = wordsTbl.getChildAt(rowNumber);
		// The scroll is posted to the main thread's queue, so it runs after the current click
		// handling returns rather than inside it.
		Handler handler = new Handler();

		handler.post(new Runnable() 
		 {
				public void run() 
		 		{    
					taScroller.scrollTo(0, child.getTop()); 
		 		}
		 });   
	}
	
	/**
	 * Resets all per-round state and builds a fresh round from the current dictionary and the
	 * stored set counter. pickVariation must run before showLetterImages, clearTyped and
	 * shuffleLetters, because all three read letters. For timed limits the timer starts here;
	 * restoreGame may replace its seconds afterwards.
	 */
	public void startNewGame(boolean fromSavedState)
	{
		if(resumePending){
			resumePending=false;
		}
		hintUsed=false;
		hintButton.setBackgroundResource(R.drawable.hintdis);

		timeText.setText(getString(R.string.timerOff));		
		hitRowList.clear();
		hitColList.clear();
		hitCount = 0;
		// Maps the time limit to starting seconds: 180, 300, or 0 with noTimer for unlimited; any
		// other value behaves as three minutes.
		switch(timeLimit ) {
	    case THREE_MINUTES:
	        remainingSeconds = 3 * 60;
			noTimer = false;
	        break;
	    case FIVE_MINUTES:
	        remainingSeconds = 5 * 60;
			noTimer = false;
	        break;
	    case UNLIMITED_TIME:
	        remainingSeconds = 0;
			noTimer = true;
	        break;
	    default:
	        remainingSeconds = 3 * 60;
			noTimer = false;
	        break;
		}
		
		levelScore = 0;
		if(!noTimer){
			// Cancelling before starting keeps a timer left from an earlier round from running
			// alongside the new one.
			cancelTimer();
			startTimer(remainingSeconds);
		}
		
		// Cleared before pickVariation, which appends to both lists and counts the words into
		// wordCount.
		words.clear();
		displayedLetters.clear();
        wordCount = 0;
		letters = pickVariation();
		
		roundOver = false;

		backButton.setVisibility(View.VISIBLE);
		okButton.setVisibility(View.VISIBLE);
		shuffleButton.setVisibility(View.VISIBLE);
		hintButton.setVisibility(View.VISIBLE);
		clearButton.setVisibility(View.VISIBLE);
		giveUpButton.setVisibility(View.VISIBLE);
		newGameButton.setVisibility(View.GONE);
		dictionaryButton.setVisibility(View.GONE);
		
		showLetterImages();

		attemptCount = 0;

		roundActive = true;

		// Tiles used in the previous round may still be disabled, so all seven are enabled again.
		for(int i = 0; i < numberOfLetters; i++)
		{
    		letterButtons[i].setEnabled(true);
		}
		for(int i = 0; i < numberOfLetters; i++)
		{
    		letterButtons[i].setOnClickListener(this);
		}

        // Listeners are set again on each new round; each call replaces the earlier listener.
        LinearLayout grid = (LinearLayout)findViewById(R.id.new_tableLayout);
        hangArea.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
		giveUpButton.setOnClickListener(MakeWordWordMix.this);
		grid.setOnClickListener(this);
		hintButton.setOnClickListener(this);
		newGameButton.setOnClickListener(this);
		dictionaryButton.setOnClickListener(this);
        
        clearTyped();
        shuffleLetters();
        
        // The total score lives in the Scores file under Score; the round's percent starts at 0.
        SharedPreferences savedScoreStorage = getSharedPreferences("Scores", privateMode);
        int currentScore = savedScoreStorage.getInt("Score", 0);
        Typeface font = Typeface.createFromAsset(getAssets(), "rus.ttf");
        totalScoreText.setTypeface(font);
        totalScoreText.setText(getString(R.string.total) + " " +currentScore);
        currentScoreText.setTypeface(font);
        currentScoreText.setText(getString(R.string.current) + " 0%");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        for(int i = 0; i < words.size(); i++)
        {
        	Log.i("words", words.get(i));
        }
	}


    /**
     * Chooses the letter set for the round and fills words, displayedLetters, guessed and
     * wordCount with every dictionary word those letters can spell. The stored counter may exceed
     * the list size, so it is wrapped: counter 205 with 200 sets gives set 5. The lists are
     * appended to, not cleared, so callers clear them first. The closing rebuildWordTable sorts
     * them before any word is guessed.
     */
    public String pickVariation()
    {
        loadVariationIndex(dictionaryType);
        if (variationIndex >= variations.size())
            variationIndex = variationIndex % variations.size();
        String letters = variations.get(variationIndex);
        
        char[] array = letters.toCharArray();
        // Keys come sorted and without duplicates from a TreeSet, so each word appears in words
        // once and lastIndexOf in onClick finds its only position.
        Set<String> keys = collectDictionaryWords();
        for (String key : keys)
        {
            if (canSpell(key, array))
            {
            	wordCount++;
				words.add(key);
				displayedLetters.add(createBlanks(key.length()));
            }
        }
		// guessed is sized after the scan so its length matches wordCount.
		guessed = new boolean[wordCount];
        for(int i = 0; i < wordCount; i++){
        	guessed[i]=false;
        }
        rebuildWordTable(null);
        return letters;
    }
	
	/**
	 * Adds points, the found word's length, to the stored total and, in timed rounds, extends the
	 * clock: 10 seconds for lengths 2 and 3, 15 for 4, 20 for 5, 25 for 6, 30 for 7. Lengths 2 to
	 * 6 flash a bonus image on answer slot length + 7 (length 5 uses letterButtons[12]), and
	 * lengths 3 to 6 also bump a per-length counter.
	 */
	public void awardBonus(int points)
	{
	    SharedPreferences savedScoreStorage = getSharedPreferences("Scores", privateMode);
	    SharedPreferences.Editor editor = savedScoreStorage.edit();

	    int currentScore = savedScoreStorage.getInt("Score", 0);
	    int save;

		switch(points) {
        case 2:
        	// The running timer is replaced by one built from the new total; e.g. 95 seconds left
        	// plus 20 for a five-letter word restarts the clock at 115.
        	if(!noTimer){
        		remainingSeconds  += 10;
        		cancelTimer();
        		startTimer(remainingSeconds);
        	}

        	Animation b2 = AnimationUtils.loadAnimation(MakeWordWordMix.this, R.anim.scaletime);
        	letterButtons[9].setBackgroundResource(R.drawable.plus2);
        	letterButtons[9].startAnimation(b2);
            break;
        case 3:
        	if(!noTimer){
        		remainingSeconds  += 10;
        		cancelTimer();
        		startTimer(remainingSeconds);
        	}
        	save = savedScoreStorage.getInt("length3", 0);
        	save++;

	        editor.putInt("length3", save);
        	Animation b3 = AnimationUtils.loadAnimation(MakeWordWordMix.this, R.anim.scaletime);
        	letterButtons[10].setBackgroundResource(R.drawable.plus3);
        	letterButtons[10].startAnimation(b3);
            break;
        case 4:
        	if(!noTimer){
	        	remainingSeconds  += 15;
	        	cancelTimer();
        		startTimer(remainingSeconds);
        	}
        	
        	save = savedScoreStorage.getInt("length4", 0);
        	save++;
	        editor.putInt("length4", save);
        	Animation b4 = AnimationUtils.loadAnimation(MakeWordWordMix.this, R.anim.scaletime);
        	letterButtons[11].setBackgroundResource(R.drawable.plus4);
        	letterButtons[11].startAnimation(b4);
            break;
        case 5:
        	if(!noTimer){
	        	remainingSeconds  += 20;
	        	cancelTimer();
	        	startTimer(remainingSeconds);
        	}

        	save = savedScoreStorage.getInt("length5", 0);
        	save++;
	        editor.putInt("length5", save);
        	Animation b5 = AnimationUtils.loadAnimation(MakeWordWordMix.this, R.anim.scaletime);
        	letterButtons[12].setBackgroundResource(R.drawable.plus5);
        	letterButtons[12].startAnimation(b5);
            break;
        case 6:
        	if(!noTimer){
	        	remainingSeconds  += 25;
	        	cancelTimer();
	        	startTimer(remainingSeconds);
        	}

	        save = savedScoreStorage.getInt("length6", 0);
	        save++;
	        editor.putInt("length6", save);
        	Animation b6 = AnimationUtils.loadAnimation(MakeWordWordMix.this, R.anim.scaletime);
        	letterButtons[13].setBackgroundResource(R.drawable.plus6);
        	letterButtons[13].startAnimation(b6);
            break;
        case 7:
        	if(!noTimer){
	        	remainingSeconds  += 30;
	        	cancelTimer();
	        	startTimer(remainingSeconds);
        	}
            break;
        default:
            break;
		}

		// The total rises by the word length, e.g. 412 plus 5 gives 417. The editor then commits
		// the counter change and the score together.
		int newScore = currentScore + points;
        editor.putInt("Score", newScore);

        editor.commit();
        Typeface font = Typeface.createFromAsset(getAssets(), "rus.ttf");
        totalScoreText.setTypeface(font);
        totalScoreText.setText(getString(R.string.total) + " " +newScore);
        currentScoreText.setTypeface(font);
        currentScoreText.setText(getString(R.string.current) + " " +getProgressPercent() + " %");
	}
	
	/**
	 * Empties the answer: blanks slots 7 to 13, resets typedWord and typedCount, and redraws and
	 * enables every tile with its current letter.
	 */
	public void clearTyped()
	{
		typedCount=0;
		resetLetterButtons();
		typedWord = "";
	   	showLetterImages();
	   	for(int i = 0; i < letters.length(); i++){
	   		 letterButtons[i].setEnabled(true);
	   	}
	}

	/**
	 * Ends the round: hides the play buttons, shows new game and dictionary, and clears the saved
	 * snapshot so it cannot be resumed. If the round was still running, every word is revealed.
	 * roundOver is set last in every case, so a later tap on a tile or slot starts the next round.
	 */
	public void giveUp()
	{
		if(startPending)
			resumePending = true;
		startPending = false;

		roundActive = false;

	    okButton.setVisibility(View.GONE);
	    shuffleButton.setVisibility(View.GONE);
	    backButton.setVisibility(View.GONE);
	    hintButton.setVisibility(View.GONE);
	    clearButton.setVisibility(View.GONE);
	    giveUpButton.setVisibility(View.GONE);
		newGameButton.setVisibility(View.VISIBLE);
		dictionaryButton.setVisibility(View.VISIBLE);
		   
		prefs = getSharedPreferences("Scores", privateMode);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("level_score", levelScore);
		editor.commit();	   

		clearSavedGame();

		// roundOver guards the reveal, so results, sound and animation happen only once per round.
		if(!roundOver){
			for(int i = 0; i < wordCount;i++){
				guessed[i] = true;
				displayedLetters.set(i, new StringBuilder (words.get(i)));
			}
			rebuildWordTable(null);

			// All words turn white first, then the found ones from the hit lists are coloured
			// back, so found and revealed words look different.
			for(int i = 0; i < wordCount; i++){
				int col = i % columnCount;
				wordViews[i / columnCount][col].setTextColor(Color.parseColor("#ffffff"));
			}
			for(int i = 0; i < hitRowList.size(); i++ ){
				wordViews[hitRowList.get(i)][hitColList.get(i)].setTextColor(Color.parseColor("#ffc200"));
			}

			playAnimation(wordsTable, "rotate");
			if(soundPool != null && soundEnabled)
				soundPool.play(correctSound, 1F, 1F, 1, 0, 1F);


            loadScores();
            showResults();
            cancelTimer();
		}
		roundOver = true;
	}
    

	/**
	 * Randomly reorders the tile letters with unseeded swaps. clearTyped follows because the typed
	 * slots and selectedButtons refer to tile positions of the old order.
	 */
	public void shuffleLetters()
	{
		if(soundPool != null && soundEnabled)
			soundPool.play(shuffleSound, 1F, 1F, 1, 0, 1F);
			
	    Random random = new Random();
	    char[] lettersArray = new char[letters.length()];
	    for(int i = 0; i < letters.length(); i++){
	    	lettersArray[i] = letters.charAt(i);
	    }
		//do 199 random swaps
		for(int i = 0; ++i < 200;)
		{
			int nextSwap = random.nextInt(lettersArray.length);
			int nextSwap2 = random.nextInt(lettersArray.length);

			char temp = lettersArray[nextSwap];
			lettersArray[nextSwap] = lettersArray[nextSwap2];
			lettersArray[nextSwap2] = temp;
		}
	    letters = new String (lettersArray);
	  	clearTyped();
	}
	
    
    /**
     * Lets the activity handle back first, then saves a running round so it can be resumed, and
     * shows the interstitial ad if one has loaded; ad errors are ignored.
     */
    @Override
	public void onBackPressed(){
		super.onBackPressed();
    	if(roundActive){
        	saveGame();
    	}
		if(startPending)
			resumePending = true;
        
			try {
		  		if(interstitialAd.isLoaded()){
		  			interstitialAd.show();
		  		}
		  	}catch(Exception e){}
	}
	
    /**
     * Central dispatcher for tiles, slots and control buttons, keyed on the view id.
     */
    @Override
    public void onClick(View src) 
    {
    	hitRows = new int[wordCount];
    	hitCols = new int[wordCount];
    	int id = src.getId();
    	// once the round is over, tapping a letter or a slot starts the next game
    	if((id == R.id.btn1 || id == R.id.btn2 || id == R.id.btn3 || id == R.id.btn4
    			|| id == R.id.btn5 || id == R.id.btn6 || id == R.id.btn7
    			|| id == R.id.empty1 || id == R.id.empty2 || id == R.id.empty3 || id == R.id.empty4
    			|| id == R.id.empty5 || id == R.id.empty6 || id == R.id.empty7) && roundOver)
    	{
    		incrementVariation();
    		resumeOrStart();
    		return;
    	}
        switch(id) 
        {
            // Each tile case records its index for undo, copies its letter into the next slot,
            // then blanks and disables the tile so it cannot be used twice. typedCount rises last
            // because addLetter needs the old value.
            case R.id.btn1:       		    				  
            	  selectedButtons.push(0);

			  	  addLetter(typedCount, letters.charAt(0));

	        	  letterButtons[0].setBackgroundResource(R.drawable.empty);
	        	  letterButtons[0].setEnabled(false);
	        	  typedCount++;
	              break;
            case R.id.btn2:
            	  selectedButtons.push(1);

			  	  addLetter(typedCount, letters.charAt(1));
				  
	        	  letterButtons[1].setBackgroundResource(R.drawable.empty);
	        	  letterButtons[1].setEnabled(false);
	        	  typedCount++;
	              break;
            case R.id.btn3:
            	  selectedButtons.push(2);

			  	  addLetter(typedCount, letters.charAt(2));
				  
	        	  letterButtons[2].setBackgroundResource(R.drawable.empty);
	        	  letterButtons[2].setEnabled(false);
	        	  typedCount++;
	              break;
            case R.id.btn4:
        	      selectedButtons.push(3);

			  	  addLetter(typedCount, letters.charAt(3));
				  
	        	  letterButtons[3].setBackgroundResource(R.drawable.empty);
	        	  letterButtons[3].setEnabled(false);
	        	  typedCount++;
	              break;
            case R.id.btn5: 
            	  selectedButtons.push(4);
            	  
			  	  addLetter(typedCount, letters.charAt(4));
				  
	        	  letterButtons[4].setBackgroundResource(R.drawable.empty);
	        	  letterButtons[4].setEnabled(false);
	        	  typedCount++;
	              break;
            case R.id.btn6: 
            	  selectedButtons.push(5);
            	  
			  	  addLetter(typedCount, letters.charAt(5));
				  
	        	  letterButtons[5].setBackgroundResource(R.drawable.empty);
	        	  letterButtons[5].setEnabled(false);
	        	  typedCount++;
	              break;
            case R.id.btn7:
            	  selectedButtons.push(6);

			  	  addLetter(typedCount, letters.charAt(6));
				  
	        	  letterButtons[6].setBackgroundResource(R.drawable.empty);
	        	  letterButtons[6].setEnabled(false);
	        	  typedCount++;
	              break;
			case R.id.btn_ok:
				// Checks run in order: a word of this round (new or repeated), too short, a word
				// of the main or extended dictionary that is not in this round, and otherwise
				// unknown.
				if(!roundOver){
					String word = typedWord;
					if(words.contains(word))
					{
						scrollToWord(word);
						// words holds no duplicates, so lastIndexOf gives the word's only index.
						int wordIndex = words.lastIndexOf(word);
						if(guessed[wordIndex])
						{
							showToast(R.drawable.same_word, getString(R.string.alreadywritten), true);
							clearTyped();
							break;
						}
						else
						{
							guessed[wordIndex]=true;
							displayedLetters.set(wordIndex,  new StringBuilder (words.get(wordIndex)));
							// Passing typedWord makes the rebuild record the word's cell in
							// lastHit and append it to the hit lists, which raises the percent.
							// guessed must be set first, or the match is skipped.
							rebuildWordTable(typedWord);
							playAnimation(wordViews[lastHit[0]][lastHit[1]], "zoom");
							hitRows[hitCount] = lastHit[0];
							hitCols[hitCount] = lastHit[1];
							hitCount++;
							awardBonus(word.length());

							// Spins slots 7 up to 7 plus the word length, the slots holding the
							// answer; the animation repeats indefinitely.
							for(int j = numberOfLetters; j < typedWord.length() + numberOfLetters; j++){
								Animation button = AnimationUtils.loadAnimation(MakeWordWordMix.this, R.anim.rotate);
								button.setRepeatCount(Animation.INFINITE);
								letterButtons[j].startAnimation(button);
							}
							// Scans in order and stops at the first unfound word, so the win
							// dialog appears only when the last index is reached with every word
							// found.
							for(int i = 0; i < words.size(); i++)
							{
								if(guessed[i])
								{
									if(i == words.size() - 1) showWinDialog();
								}
								else break; 
							}
							if(soundPool != null && soundEnabled){
								soundPool.play(correctSound, 1F, 1F, 1, 0, 1F);
							}
							// The hint button lights once half the words are found (5 of 10 gives
							// 50) and stays dim once the hint is spent.
							if(getProgressPercent() >= 50 && !hintUsed){
								hintButton.setBackgroundResource(R.drawable.hint);
							}
						}
					}
					else if (typedWord.length() <= 2)
					{
						if(typedWord.length() == 0){
							showToast(R.drawable.sad_smile, getString(R.string.wordnotentered), true);
						}else{
							showToast(R.drawable.sad_smile, getString(R.string.notallowed2letters), true);
						}

					}
					else if(mainDictionary.containsKey(typedWord))
					{
						showToast(R.drawable.category_2_selecte, getString(R.string.containsInMain), false);
		    			if(soundPool != null && soundEnabled){
		    				soundPool.play(otherDictSound, 1F, 1F, 1, 0, 1F);
		    			}
					}
					else if(extendedDictionary.containsKey(typedWord))
					{
						showToast(R.drawable.category_3_selecte, getString(R.string.containsInExtended), false);
		    			if(soundPool != null && soundEnabled){
		    				soundPool.play(otherDictSound, 1F, 1F, 1, 0, 1F);
		    			}
					}
					else 
					{
						showToast(R.drawable.sad_smile, getString(R.string.notindic), true);
		                if(soundPool != null && soundEnabled)
		                {
		    				soundPool.play(wrongSound, 1F, 1F, 1, 0, 1F);
		                }
					}
					// Runs after every OK tap while the round is live, whatever the outcome.
					delayedRefreshStarter.run();
				}
				break;			
    		case R.id.btn_hint:
    			// One hint per round; hintUsed blocks any further use until startNewGame resets
    			// it.
    			if(hintUsed){
    				showToast(R.drawable.info, getString(R.string.you_cant_use_hint_anymore), false);
    			}
    			else{
            		int result = getProgressPercent();
            		if (result >= 50) {
        				hintUsed = true;
                		hintButton.setBackgroundResource(R.drawable.hintdis);
            			playAnimation(wordsTable, "rotate");
            			if(soundPool != null && soundEnabled){
            				soundPool.play(hintSound, 1F, 1F, 1, 0, 1F);
            			}
            			// scrambleHints sets the seed that saveGame stores, and the rebuild then
            			// shows the revealed letters.
            			scrambleHints();
	    				rebuildWordTable(null);
            		}
            		else{
    					showToast(R.drawable.info,getString(R.string.not_active_hint) + " " + 50 + getString(R.string.percents_of)+  getString(R.string.your_current_result) + " " + getProgressPercent() + "%", false );
            		}
    			}
    			break;
	      	case R.id.btn_clear:
	      		clearTyped();
	      		break;	
            case R.id.btn_back:
	      		removeLetter(typedCount, backSteps);
	      		backSteps++;
	      		break;
            case R.id.btn_newGame:
            	// Both new-game paths bump the stored set counter first, so the next round uses
            	// the following letter set.
            	incrementVariation();
    			resumeOrStart();
  		      	break;
            case R.id.btn_dictionary:
            	// The set counter moves on before the options dialog opens.
            	incrementVariation();
            	showOptionsDialog();
		      	break;
            case R.id.btn_giveup: 
                giveUp();
            	break;
            case R.id.shuffle:
            	shuffleLetters();
            	break;
            default:
            	break;
    	}
    }

    /**
     * Sets up the screen in an order the later steps need. Views are bound before any game call,
     * dictionaries load before loadDictionary picks one of them, and loadSettings sets
     * dictionaryType and timeLimit before loadDictionary and startNewGame read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	setContentView(R.layout.main);
    	// Banner load failures are swallowed so the game starts without the banner.
    	try{
    		AdRequest adRequest = new AdRequest.Builder().build();
    		((AdView)findViewById(R.id.adView)).loadAd(adRequest);
    	}catch(Exception e){}
    	loadAds();
    	startPending = true;
    	resumePending = false;
    	app = (MakeWordAnalyticsApplication)getApplication();
    	prefs = getSharedPreferences(settingsPrefName, privateMode);
    	SharedPreferences.Editor editor = prefs.edit();
    	soundEnabled = prefs.getBoolean(soundKey, true);
    	backButton = (Button)findViewById(R.id.btn_back);
    	backButton.setOnClickListener(this);
    	launchCount++;
    	showIntro = prefs.getBoolean("branerio.wordmake.makeword.does.need.to.show", true);
    	// firstTimePlayed is read back and incremented, so it counts how many times this screen
    	// has been created.
    	editor.putInt("IS_FIRST_TIME", launchCount);
    	editor.putInt("branerio.wordmake.makeword.firstTimePlayed",
    			prefs.getInt("branerio.wordmake.makeword.firstTimePlayed", 0) + 1);
    	editor.commit();
    	selectedButtons = new Stack<Integer>();
    	hangArea = (LinearLayout)findViewById(R.id.hangarea);
    	timeText = (TextView)findViewById(R.id.time);
    	timeText.setTextColor(Color.WHITE);
    	totalScoreText = (TextView)findViewById(R.id.total_scores);
    	currentScoreText = (TextView)findViewById(R.id.current_scores);
    	shuffleButton = (Button)findViewById(R.id.shuffle);
    	giveUpButton = (Button)findViewById(R.id.btn_giveup);
    	newGameButton = (Button)findViewById(R.id.btn_newGame);
    	dictionaryButton = (Button)findViewById(R.id.btn_dictionary);
    	hintButton = (Button)findViewById(R.id.btn_hint);
    	wordsTable = (TableLayout)findViewById(R.id.wordsTblLayout);
    	okButton = (Button)findViewById(R.id.btn_ok);
    	clearButton = (Button)findViewById(R.id.btn_clear);
    	letterButtons[0] = (Button)findViewById(R.id.btn1);
    	letterButtons[1] = (Button)findViewById(R.id.btn2);
    	letterButtons[2] = (Button)findViewById(R.id.btn3);
    	letterButtons[3] = (Button)findViewById(R.id.btn4);
    	letterButtons[4] = (Button)findViewById(R.id.btn5);
    	letterButtons[5] = (Button)findViewById(R.id.btn6);
    	letterButtons[6] = (Button)findViewById(R.id.btn7);
    	letterButtons[7] = (Button)findViewById(R.id.empty1);
    	letterButtons[8] = (Button)findViewById(R.id.empty2);
    	letterButtons[9] = (Button)findViewById(R.id.empty3);
    	letterButtons[10] = (Button)findViewById(R.id.empty4);
    	letterButtons[11] = (Button)findViewById(R.id.empty5);
    	letterButtons[12] = (Button)findViewById(R.id.empty6);
    	letterButtons[13] = (Button)findViewById(R.id.empty7);
    	// Whoever starts this screen asks for a resume through this extra; the default false
    	// starts a new round.
    	continueSaved = getIntent().getBooleanExtra(IS_CONTINUE_NEW, false);
    	loadDictionaries();
    	loadSettings();
    	loadDictionary(dictionaryType);
    	loadSounds(this);
    	// A resume must not bump the counter: restoreGame needs the same letter set as the saved
    	// round so the bitmap's indices line up.
    	if(!continueSaved){
    		incrementVariation();
    	}
    	resumeOrStart();
    }

    /**
     * Decides how play begins: restore the saved round, open the options dialog, or start
     * directly.
     */
    private void resumeOrStart()
    {
    	if(continueSaved){
    		// startNewGame first rebuilds the saved round's word list from the unchanged set
    		// counter; restoreGame then overlays the saved progress on it.
    		startNewGame(false);
    		restoreGame();
    		// The save is restored once; later rounds on this screen start fresh.
    		continueSaved = false;
    	}
    	else if(showIntro){
    		showOptionsDialog();
    	}
    	else{
    		startNewGame(false);
    	}
    }
    
    /**
     * Clears and refills the word table from words and displayedLetters, columnCount cells per
     * row. When typedWord matches a found word, that cell's row and column go to lastHit and onto
     * the hit lists, so the newly found word must be passed exactly once. sortWords does not move
     * guessed; it stays aligned because the first rebuild, in pickVariation, sorts while every
     * flag is false, and later rebuilds find the list already sorted and swap nothing.
     */
    private void rebuildWordTable(String typedWord)
    {
    	wordsTable = (TableLayout)findViewById(R.id.wordsTblLayout);
    	wordsTable.removeAllViews(); 		

		if(wordViews!=null)
		{
			// Rows needed are wordCount / columnCount + 1, e.g. 9 words give 3. The array only
			// grows, so a smaller round reuses the larger one.
			if(wordViews.length < wordCount/columnCount+1){
	    		wordViews = new TextView[wordCount/columnCount+1][columnCount];
	    	}
		}
		else{
			wordViews = new TextView[wordCount/columnCount+1][columnCount];
		}
    	
		// The integer division happens before the float conversion: 43 words give 10 lines and
		// size 18, while 44 give 11 and size 16.
		float lines = wordCount/columnCount;

		// Screen sizes other than normal, large and xlarge keep the previous textSize.
		if((getResources().getConfiguration().screenLayout &
		        Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
		{
			Log.i("log:lines", lines + "");
			if(lines > 10){
				textSize = 16;
				Log.i("mtav", "mtav");
			}
			else
				textSize = 18;
		}
		
		if((getResources().getConfiguration().screenLayout &
		        Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
			textSize = 18;
		}
		
		if((getResources().getConfiguration().screenLayout &
		        Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
			textSize = 28;
		}
		
		sortWords();

		LinearLayout.LayoutParams rowParams =
			    new LinearLayout.LayoutParams(
			        ViewGroup.LayoutParams.FILL_PARENT,
			        ViewGroup.LayoutParams.WRAP_CONTENT,
			        1f
			        );
		LinearLayout.LayoutParams textParams =
			    new LinearLayout.LayoutParams(
			        ViewGroup.LayoutParams.FILL_PARENT,
			        ViewGroup.LayoutParams.WRAP_CONTENT,
			        1f
			        );
    	TableRow row = null;
    	// Rounds the cell count up to whole rows: 9 words with 4 columns give 12 cells, with cells
    	// 9 to 11 as invisible fillers.
    	int moduloWords = wordCount % columnCount;
    	int totalWords;
    	if(moduloWords == 0){
    		totalWords = wordCount;
    	}
    	else{
    		totalWords = wordCount + (columnCount - moduloWords);
    	}
    	for (int i = 0; i < totalWords; i++) 
    	{
    		int x = i / columnCount; //row
    		int y = i % columnCount;// cell

    		if (y == 0) 
    		{
    			// create a new table row for every 4 words
    			if(x > 0){
    				// Each row is added to the table when the next one starts; the last row is
    				// added after the loop.
    				wordsTable.addView(row); // add the previous row to the table view
    			}
    			row = new TableRow(this);
	    		}
    			wordViews[x][y] = new TextView(this);
    			wordViews[x][y].setLayoutParams(textParams);
    			wordViews[x][y].setTextSize(textSize);
    			wordViews[x][y].setTextColor(Color.parseColor("#ffc200"));
    			TableRow.LayoutParams textRowParams =
        			    new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        			        ViewGroup.LayoutParams.WRAP_CONTENT,
        			        1f
        			        );
    			textRowParams.setMargins(0, 0, 2, 0);
    			// Create a linear layout      
    			LinearLayout cellLayout = new LinearLayout(this);
    			cellLayout.setLayoutParams(textRowParams);
    			
	    		if(i >= wordCount){
	    			// padding cell that fills up the last row
	    			wordViews[x][y].setPadding(0,0,0,0);
	    			wordViews[x][y].setGravity(Gravity.CENTER);
	    		    wordViews[x][y].setVisibility(View.INVISIBLE);
	    		    
	    		    // Add the TextView to the layout
	    		    cellLayout.addView(wordViews[x][y]);
		    		// Add the cell to the table row 
					row.addView(cellLayout);

	    			continue;
	    		}
    			currentWordText = displayedLetters.get(i).toString().toUpperCase();
	    		if(!guessed[i]){
	    			wordViews[x][y].setTextColor(Color.rgb(255, 194, 0));
	    		}
	    		else{
					if(words.get(i).equals(typedWord)){
						lastHit[0] = x;
						lastHit[1] = y;
		   	    		hitRowList.add(x);
		   	    		hitColList.add(y);
					}	
				}
    			// Set row layout for the cell
				row.setLayoutParams(rowParams);
	    		// Set word textview be placed in the center of the view
	    		wordViews[x][y].setPadding(0,0,0,0);
	    		wordViews[x][y].setGravity(Gravity.CENTER);
	    		wordViews[x][y].setText(currentWordText);
	    	    
		    	// Add the TextView to the layout
		    	cellLayout.addView(wordViews[x][y]);
		    	// Add the cell to the table row 
				row.addView(cellLayout);
				
	    		// Add the onclick listener to the word textview 
	    		wordViews[x][y].setOnClickListener(new GridCellClickListener(MakeWordWordMix.this, x , y));
	    }   
    	wordsTable.addView(row);
    }

	/**
	 * Run after each OK tap in onClick; it is built on this activity.
	 */
	private Runnable delayedRefreshStarter = new DelayedStartRunnable(this) ;
	
	/**
	 * Returns the description stored for word, checking the child, main and extended maps in that
	 * order. The first map holding the word wins, and null means none holds it.
	 */
	String lookupWord(String word)
	{
		if (childDictionary.containsKey(word))
			return childDictionary.get(word);
		else if (mainDictionary.containsKey(word))
			return mainDictionary.get(word);
		else if (extendedDictionary.containsKey(word))
			return extendedDictionary.get(word);
		else return null;
	}
    
	/**
	 * Greedy match: each letter of key takes the first unused tile with that letter, which is
	 * enough because equal letters are interchangeable. With tiles s,t,a,r,e,l,o, "rose" takes r,
	 * o, s and e and succeeds.
	 */
	private boolean canSpell(String key, char[] array) 
    { 
    	// Each tile may be used once, so with a single e among the letters "tee" is rejected. The
    	// letters array must hold at most numberOfLetters entries, since letterUsed is sized to
    	// that.
    	boolean[] letterUsed = new boolean[numberOfLetters];
    	
		for(int i = 0; i < key.length(); i++)
		{
			boolean keyMatchFound = false;
			for(int j = 0; j < array.length; j++)
			{
				if(key.charAt(i) == array[j])
				{
					if(!letterUsed[j])
					{
						letterUsed[j] = true;
						keyMatchFound = true;
						break;
					}
				}
			}
			if(!keyMatchFound)
			{
				return false;
			}
		}
		return true;
	}
    
    /**
     * Shows the translucent result dialog with a title, a scrollable description and an image,
     * first dismissing any dialog a previous call left showing. The back key and the OK button
     * both close it.
     */
    final void showMessage(String wordText,String wordDesc,final int time, int imageResource)
    {
    	if(dialogShowing){
    		dialog.dismiss();
    		dialogShowing = false;    		
    	}
    	dialogShowing = true;
        dialog = new Dialog(MakeWordWordMix.this,android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);		
		dialog.setContentView(R.layout.dialog_description_add_remove);
		
		examinedWordText = (TextView)dialog.findViewById(R.id.examined_word);
		wordDescText = (TextView)dialog.findViewById(R.id.word_description);
		dialogImage=(ImageView)dialog.findViewById(R.id.dialog_image);
		Button dialogButton = (Button) dialog.findViewById(R.id.btnok);
			
        examinedWordText.setText(wordText);
		wordDescText.setText(wordDesc);
		dialogImage.setImageResource(imageResource);
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() 
		{
	    	@Override
	    	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	    	{
	    		if(keyCode == KeyEvent.KEYCODE_BACK) 
	    		{
	    		    dialog.dismiss();
	    			dialog.cancel();
	    		   return true;
	    		}  
	    		return false; 
	    	}
	    	});
		wordDescText.setMovementMethod(new ScrollingMovementMethod());

		// if button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new DismissDialogListener(MakeWordWordMix.this));
		dialog.show();
    }
    
    /**
     * Takes the three maps from the application object; must run before loadDictionary or
     * collectDictionaryWords.
     */
    public void loadDictionaries(){
    	childDictionary = app.getBasicWords();
    	mainDictionary = app.getMainWords();
    	extendedDictionary = app.getRareWords();
    }
    
    /**
     * Switches the round source: sets currentDictionary, reloads variations from the matching raw
     * file, reloads the stored set counter and persists the choice.
     */
    void loadDictionary(DictionaryType dictionaryType){
    	this.dictionaryType = dictionaryType;
    	switch(dictionaryType){
    	case CHILD_DICTIONARY:
    		currentDictionary = childDictionary;
    		variations = readWordList(R.raw.variations_child);
    		break;
    	case MAIN_DICTIONARY:
    		currentDictionary = mainDictionary;
    		variations = readWordList(R.raw.variations_most);
    		break;
    	case EXTENDED_DICTIONARY:
    		currentDictionary = extendedDictionary;
    		variations = readWordList(R.raw.variations_rare);
    		break;
    	}
    	loadVariationIndex(dictionaryType);
    	saveDictionaryType(dictionaryType);
    }
    
    /**
     * Stores the type as one of the three dictionary strings; loadSettings reverses the mapping on
     * the next create.
     */
    private void saveDictionaryType(DictionaryType dictionaryType){
    	this.dictionaryType = dictionaryType;
    	String typeName = null;
    	switch(dictionaryType){
    	case EXTENDED_DICTIONARY:
    		typeName = RARE_DICTIONARY_KEY;
    		break;
    	case MAIN_DICTIONARY:
    		typeName = MAIN_DICTIONARY_KEY;
    		break;
    	case CHILD_DICTIONARY:
    		typeName = CHILD_DICTIONARY_KEY;
    		break;
    	default: typeName = MAIN_DICTIONARY_KEY;
    	}
    	
		SharedPreferences data = getSharedPreferences("Scores", privateMode);
		SharedPreferences.Editor editor = data.edit();
		editor.putString(SAVED_DICTIONARY_TYPE, typeName);
		editor.commit();
    }
    
    /**
     * Records and persists the time limit; startNewGame reads it when the next round begins.
     */
    void setTimeLimit(TimeLimit timeLimit){
    	this.timeLimit = timeLimit;
    	String typeName = null;
    	switch(timeLimit){
    	case THREE_MINUTES:
    		typeName = SAVED_THREE;
    		break;
    	case FIVE_MINUTES:
    		typeName = SAVED_FIVE;
    		break;
    	case UNLIMITED_TIME:
    		typeName = SAVED_UNLIMITED;
    		break;
    	default:
    		typeName = SAVED_THREE;
    	}
		SharedPreferences data = getSharedPreferences("Scores", privateMode);
		SharedPreferences.Editor editor = data.edit();
		editor.putString(SAVED_TIME_CATEGORY, typeName);
		editor.commit();
    }
    
    /**
     * Returns every line of a raw text resource, in order, one entry per line.
     */
    private ArrayList<String> readWordList(int resource){
    	ArrayList<String> wordList = new ArrayList<String>(5000);
    	String line;
		BufferedReader dict = new BufferedReader(
				new InputStreamReader(getResources().openRawResource(resource)));
		// after a failed read, reading goes on until the end of the resource
		while (true) {
			try {
				while ((line = dict.readLine()) != null) {
					wordList.add(line);
				}
				dict.close();
				return wordList;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
    
    /**
     * Prepares the interstitial shown in onBackPressed; any error here is swallowed, and
     * onBackPressed catches its own errors too.
     */
    private void loadAds(){
	  	try{
	  		interstitialAd = new InterstitialAd(this);
	  		interstitialAd.setAdUnitId(getString(R.string.full));

	  		AdRequest adRequest = new AdRequest.Builder().build();
	  		
	  		interstitialAd.loadAd(adRequest);   
	  	}catch(Exception e){}
    }
    
    private InterstitialAd interstitialAd;
    /**
     * A confirmed return from the request WIN_DLG moves to the next set and begins again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if(requestCode == WIN_DLG && resultCode == Activity.RESULT_OK){
        	incrementVariation();
    		resumeOrStart();
    	}
    }

	/**
	 * Blanks the seven answer slots only; showLetterImages redraws the tiles.
	 */
	private void resetLetterButtons() {

    	letterButtons[7].setBackgroundResource(R.drawable.empty);		    			
    	letterButtons[8].setBackgroundResource(R.drawable.empty);	
    	letterButtons[9].setBackgroundResource(R.drawable.empty);
    	letterButtons[10].setBackgroundResource(R.drawable.empty);
    	letterButtons[11].setBackgroundResource(R.drawable.empty);
    	letterButtons[12].setBackgroundResource(R.drawable.empty);
    	letterButtons[13].setBackgroundResource(R.drawable.empty);
		
	}
	
	/**
	 * Whole percent of words found this round, counted by hitRowList; 3 of 8 gives 37 because
	 * integer division truncates.
	 */
	private int getProgressPercent(){
		return hitRowList.size() * 100 / wordCount;
	}
	
	/**
	 * Stores the percent as the new best when it beats the old one, then shows both. The best is
	 * read after the commit, so a new record is shown as the best. The slots then spell start, the
	 * last four tiles show g, a, m, e, and all 14 buttons play the time-up animation twice; once
	 * roundOver is set, a tap on any tile or slot starts the next round.
	 */
	private void showResults(){
		
		int progressPercent = getProgressPercent();
		prefs = getSharedPreferences(settingsPrefName, privateMode);
		SharedPreferences.Editor editor = prefs.edit();
		if(prefs.getInt("BestPercents", 0) < progressPercent){
			editor.putInt("BestPercents", progressPercent);
			editor.commit();
		}
		showMessage(
				getString(R.string.results), 
				getString(R.string.youfound) + 
				" " + 
				progressPercent + " " + 
				getString(R.string.bestresult) + 
				" " +  prefs.getInt("BestPercents", 0) + 
				"%." + 
				" " + 				 
				getString(R.string.watchdeff), 
				2,  
				R.drawable.check);
		letterButtons[7].setBackgroundResource(R.drawable.empty);		    			
    	letterButtons[8].setBackgroundResource(R.drawable.s);	
    	letterButtons[9].setBackgroundResource(R.drawable.t);
    	letterButtons[10].setBackgroundResource(R.drawable.a);
    	letterButtons[11].setBackgroundResource(R.drawable.r);
    	letterButtons[12].setBackgroundResource(R.drawable.t);
    	letterButtons[13].setBackgroundResource(R.drawable.empty);
		
    	letterButtons[0].setBackgroundResource(R.drawable.nn);
    	letterButtons[1].setBackgroundResource(R.drawable.ne);		    			
    	letterButtons[2].setBackgroundResource(R.drawable.nw);	
    	letterButtons[3].setBackgroundResource(R.drawable.g);
    	letterButtons[4].setBackgroundResource(R.drawable.a);
    	letterButtons[5].setBackgroundResource(R.drawable.m);
    	letterButtons[6].setBackgroundResource(R.drawable.e);
    	
    	for(int i = 0; i < numberOfLetters * 2; i++)
    	{
            Animation b = AnimationUtils.loadAnimation(MakeWordWordMix.this, R.anim.timeisup);
            b.setRepeatCount(1);
            b.setRepeatMode(Animation.RESTART);
        	letterButtons[i].startAnimation(b);
    	}
	}


	/**
	 * Draws each tile from its letter in letters; it must follow any change to letters.
	 */
	private void showLetterImages() {
		int index;
		for(int i = 0; i < letters.length(); i++){
			// Tiles hold lowercase a to z only, so 'c' - 'a' = 2 selects the c image.
			index = letters.charAt(i) - 'a';
			letterButtons[i].setBackgroundResource(letterImages[index]);
		}
	}

	/**
	 * Marks the current dictionary and time limit in the options dialog by swapping in their
	 * selected images and descriptions; the images of the other options keep their layout look.
	 * The dialog views must be bound first.
	 */
	private void refreshOptionIcons()
	{
		switch(dictionaryType){
		case CHILD_DICTIONARY:
			categoryText.setText(getString(R.string.first_category));
			childDictImage.setImageResource(R.drawable.category_1_selecte);
			break;
		case MAIN_DICTIONARY:
			categoryText.setText(getString(R.string.second_category));
			mainDictImage.setImageResource(R.drawable.category_2_selecte);
			break;
		case EXTENDED_DICTIONARY:
			categoryText.setText(getString(R.string.third_category));
			extendedDictImage.setImageResource(R.drawable.category_3_selecte);
			break;
		default:
			categoryText.setText(getString(R.string.second_category));
			break;
		}
		switch(timeLimit){
		case THREE_MINUTES:
			timerStandardImage.setImageResource(R.drawable.timer_3_selecte);
			timerDescText.setText(getString(R.string.timer_3_min));
			break;
		case FIVE_MINUTES:
			timerExtendedImage.setImageResource(R.drawable.timer_5_selecte);
			timerDescText.setText(getString(R.string.timer_5_min));
			break;
		case UNLIMITED_TIME:
			timerOffImage.setImageResource(R.drawable.timer_off_selecte);
			timerDescText.setText(getString(R.string.score_will_not_be_stored));
			break;
		default:
			break;
		}
	}

	// words that can be built from the letters: the child dictionary plus the chosen larger ones
	private Set<String> collectDictionaryWords()
	{
		// A TreeSet keeps the keys sorted and unique, so a word in both the child and main maps is
		// listed once.
		Set<String> keys = new TreeSet<String>();
		keys.addAll(childDictionary.keySet());
		// Reference comparison: currentDictionary is one of the three map objects, so == tells
		// which was chosen; the child choice adds nothing beyond the child keys.
		if(currentDictionary == mainDictionary){
			keys.addAll(mainDictionary.keySet());
		}
		if(currentDictionary == extendedDictionary){
			keys.addAll(extendedDictionary.keySet());
			keys.addAll(mainDictionary.keySet());
		}
		return keys;
	}

	// bubble sort by length, then alphabetically; displayed letters move along with the words
	private void sortWords()
	{
		boolean swapped = true;
		// Stops after a pass without swaps, so an already sorted list costs one pass and changes
		// nothing. Example: tea, rate, ate sorts to ate, tea, rate.
		for(int pass = 0; pass < words.size() && swapped; pass++){
			swapped = false;
			for(int i = 0; i < words.size() - 1; i++){
				if(words.get(i + 1).length() < words.get(i).length()
						|| words.get(i + 1).length() == words.get(i).length() && words.get(i + 1).compareTo(words.get(i)) < 0){
					String word = words.get(i);
					words.set(i, words.get(i + 1));
					words.set(i + 1, word);
					StringBuilder shown = displayedLetters.get(i);
					displayedLetters.set(i, displayedLetters.get(i + 1));
					displayedLetters.set(i + 1, shown);
					swapped = true;
				}
			}
		}
	}
    
    /**
     * Builds the options dialog in the shared dialog field. The three dictionary images, the three
     * timer images and the don't-show-again box share one OptionSelectListener, while the OK and
     * cancel buttons get listeners that hold a settings editor.
     */
    private void showOptionsDialog()
    {
        dialog = new Dialog(MakeWordWordMix.this,android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);		
		dialog.setContentView(R.layout.dialog_options);
		
		
		categoryText = (TextView)dialog.findViewById(R.id.cat_desctiption);
		childDictImage =(ImageView)dialog.findViewById(R.id.childDictionary);
		mainDictImage =(ImageView)dialog.findViewById(R.id.mainDictionary);
		extendedDictImage=(ImageView)dialog.findViewById(R.id.extendedDictionary);	
		
		timerStandardImage =(ImageView)dialog.findViewById(R.id.timerStandard);
		timerExtendedImage=(ImageView)dialog.findViewById(R.id.timerExtended);
		timerOffImage=(ImageView)dialog.findViewById(R.id.timerOff);
		
		dontShowAgainBox = (CheckBox)dialog.findViewById(R.id.dont_show_again);
		dontShowAgainBox.setChecked(false);
		
		Button dialogButton = (Button) dialog.findViewById(R.id.btnok);
		Button clearDataButton = (Button) dialog.findViewById(R.id.btncancel);
		
		timerDescText = (TextView)dialog.findViewById(R.id.timer_desc);
		
		childDictImage.setSelected(false);
		mainDictImage.setSelected(false);
		extendedDictImage.setSelected(false);

		timerStandardImage.setSelected(false);
		timerExtendedImage.setSelected(false);
		timerOffImage.setSelected(false);
		
	    final SharedPreferences.Editor editor = getSharedPreferences(settingsPrefName, privateMode).edit();
		refreshOptionIcons();
        // A checked box means the intro is off.
        if(showIntro)
        	dontShowAgainBox.setChecked(false);
        else
        	dontShowAgainBox.setChecked(true);
        
		dialog.setOnKeyListener(new OptionsBackKeyListener(MakeWordWordMix.this));
		final  OptionSelectListener optionListener = new OptionSelectListener(MakeWordWordMix.this);
		childDictImage.setOnClickListener(optionListener);
		mainDictImage.setOnClickListener(optionListener);
		extendedDictImage.setOnClickListener(optionListener);
		timerStandardImage.setOnClickListener(optionListener);	
		timerExtendedImage.setOnClickListener(optionListener);	
		timerOffImage.setOnClickListener(optionListener);	
		dontShowAgainBox.setOnClickListener(optionListener);

		dialogButton.setOnClickListener(new SaveSettingsClickListener(MakeWordWordMix.this, editor));
		clearDataButton.setOnClickListener(new ClearDataListener(MakeWordWordMix.this, editor));
		
		dialog.show();
    }
    
  /**
   * Shows the all-found message and stores a 100-point bonus together with the win and all-words
   * counters in one commit.
   */
  private void showWinDialog()
  {
	  Log.i("WMX", "YOU WIN");
	  this.showMessage(getString(R.string.fantastic), getString(R.string.allwordsguessed), 4, R.drawable.happy);
      SharedPreferences savedScoreStorage = getSharedPreferences("Scores", privateMode);
	  SharedPreferences.Editor editor = savedScoreStorage.edit();

	  int currentScore = savedScoreStorage.getInt("Score", 0);
	  int winCount = savedScoreStorage.getInt("branerio.wordmake.makeword.wincount", 0);
	  int allWords = savedScoreStorage.getInt("All_words", 0);
 
	  editor.putInt("Score", currentScore + 100);
	  editor.putInt("All_words", allWords + 1);
	  editor.putInt("branerio.wordmake.makeword.wincount", winCount + 1);
	  editor.commit();
	
	  if(soundEnabled)
	 	soundPool.play(winningSound, 1F, 1F, 1, 0, 1F);
	} 
    
  	/**
  	 * Stops the countdown and flags the pause so onResume can restart it from remainingSeconds.
  	 */
  	@Override
  	public void onPause()
  	{
  		super.onPause();
  		paused = true;
  		cancelTimer();
  	}

  	/**
  	 * Does nothing before the first timer exists; afterwards the field still holds the cancelled
  	 * timer.
  	 */
  	private void cancelTimer(){
  		if(roundTimer!=null){
    		roundTimer.cancel();
  		}		
  	}
  	
    @Override
    protected void onResume()
    {
    	super.onResume();
    	// A new timer runs from the seconds left. Unlimited and ended rounds have no timer to
    	// restart.
    	if(roundTimer != null && paused && !noTimer && !roundOver){
    		startTimer(remainingSeconds);
    	}
    	// The sound setting is read again here, so a change made elsewhere applies on return.
    	prefs = getSharedPreferences(settingsPrefName, privateMode);
		soundEnabled = prefs.getBoolean(soundKey, soundDefault);
    	paused = false;
    }
    
    /**
     * Saves a running round whenever the screen leaves view, so the snapshot keeps up with play.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        if(roundTimer != null && !noTimer){
        	cancelTimer();
        }       
        
        if(roundActive){
        	saveGame();
        }
    }

    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    }
    
    /**
     * Loads the stored set counter of dictType into variationIndex; a counter never saved reads as
     * 0.
     */
    private void loadVariationIndex(DictionaryType dictType){
    	prefs = getSharedPreferences("Scores", privateMode);
    	switch(dictType){
    	case CHILD_DICTIONARY:
        	variationIndex = prefs.getInt(CHILDsavedVariationIndex, 0);
    		break;
    	case MAIN_DICTIONARY:
        	variationIndex = prefs.getInt(MAINsavedVariationIndex, 0);
    		break;
    	case EXTENDED_DICTIONARY:
        	variationIndex = prefs.getInt(RAREsavedVariationIndex, 0);
    		break;
		default:
        	variationIndex = prefs.getInt(CHILDsavedVariationIndex, 0);
    		break;
    	}
    }
    
    /**
     * Adds one to the stored counter of the current dictionary. variationIndex is left alone
     * because pickVariation reloads it, so the next round uses set count + 1 modulo the list size.
     */
    private void incrementVariation(){
    	String variationKey = null;
    	switch(dictionaryType){
    	case CHILD_DICTIONARY:
    		variationKey = CHILDsavedVariationIndex;
    		break;
    	case MAIN_DICTIONARY:
    		variationKey = MAINsavedVariationIndex;
    		break;
    	case EXTENDED_DICTIONARY:
    		variationKey = RAREsavedVariationIndex;
    		break;
    	default: 
    		variationKey = MAINsavedVariationIndex;
    		break;
    	}
		SharedPreferences prefs = getSharedPreferences("Scores", privateMode);
		int count = prefs.getInt(variationKey, 0);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putInt(variationKey, count + 1);
		editor.commit();
    }
    
    /**
     * Marks no round as resumable and zeroes the found bitmap, both in the stored data and in
     * continueSaved.
     */
    final void clearSavedGame(){
		SharedPreferences data = getSharedPreferences("Scores", privateMode);
		SharedPreferences.Editor editor = data.edit();
		editor.putLong(BIT_MAP, 0);
    	editor.putBoolean(IS_CONTINUE_NEW, false);
    	continueSaved = false;
		editor.commit();
    }
    
    /**
     * Stores the found flags as a bitmap in which word i sets bit i, so found words 0 and 2 give
     * 5. The hint seed is written only when a hint was used. The remaining seconds and the resume
     * flag go in the same commit.
     */
    private void saveGame(){
		SharedPreferences savedScoreStorage = getSharedPreferences("Scores", privateMode);
		SharedPreferences.Editor editor = savedScoreStorage.edit();
		
		long bitMap = 0;
		for(int i = 0; i < guessed.length; i++){
			if(guessed[i]){
				bitMap |= 1L << i;
			}
		}
		
		editor.putLong(BIT_MAP, bitMap);

		if(hintUsed)
			editor.putLong(RAND_SEED, randomSeed);
		
		editor.putBoolean(HINT_IS_USED, hintUsed);
		editor.putInt(REMAINING_TIME, remainingSeconds);

    	editor.putBoolean(IS_CONTINUE_NEW, true);
		editor.commit();
    }
    
    /**
     * Reads the saved time limit and dictionary; with nothing saved, the round is three minutes
     * with the extended dictionary.
     */
    private void loadSettings()
    {
		SharedPreferences data = getSharedPreferences("Scores", privateMode);
		String saved = data.getString(SAVED_TIME_CATEGORY, SAVED_THREE);
		String savedDict = data.getString(SAVED_DICTIONARY_TYPE, RARE_DICTIONARY_KEY);
		switch(saved) {
	    case SAVED_THREE:
	        timeLimit = TimeLimit.THREE_MINUTES;
	        break;
	    case SAVED_FIVE:
	        timeLimit = TimeLimit.FIVE_MINUTES;
	        break;
	    case SAVED_UNLIMITED:
	        timeLimit = TimeLimit.UNLIMITED_TIME;
			break;
	    default:
	        timeLimit = TimeLimit.THREE_MINUTES;
			break;
		}
		switch(savedDict) {
	    case CHILD_DICTIONARY_KEY:
	    	dictionaryType = DictionaryType.CHILD_DICTIONARY;
	        break;
	    case MAIN_DICTIONARY_KEY:
	    	dictionaryType = DictionaryType.MAIN_DICTIONARY;
	        break;
	    case RARE_DICTIONARY_KEY:
	    	dictionaryType = DictionaryType.EXTENDED_DICTIONARY;
			break;
	    default:
	    	dictionaryType = DictionaryType.EXTENDED_DICTIONARY;
			break;
		}
    }
    
    /**
     * Overlays the saved snapshot on a round that startNewGame has just built from the same letter
     * set. Word i is found when bit i is set: bitmap 5 at i = 2 gives (5 & 4) >>> 2 = 1. Found
     * words are shown in full, and their table positions i / columnCount and i % columnCount go
     * onto the hit lists so the percent matches.
     */
    final void restoreGame(){
		SharedPreferences data = getSharedPreferences("Scores", privateMode);
		long bitMap = data.getLong(BIT_MAP, 0);
		
		hintUsed = data.getBoolean(HINT_IS_USED, false);
		randomSeed = data.getLong(RAND_SEED, 0);
		remainingSeconds = data.getInt(REMAINING_TIME, 3 * 60);
		
		for(int i = 0; i < guessed.length; i++){
			guessed[i] = (bitMap & (1L << i)) >>> i == 1L;
			if(guessed[i]){
				displayedLetters.set(i, new StringBuilder (words.get(i)));
				hitRowList.add(i/columnCount);
   				hitColList.add(i%columnCount);
			}
		}
		updateScoreDisplay();
		rebuildWordTable(null );
    }

	/**
	 * Brings the score text, the timer and the hint state in line with the restored values; a
	 * restored hint is replayed from the saved seed.
	 */
	private void updateScoreDisplay() {
		int progress = getProgressPercent();
		currentScoreText.setText(getString(R.string.current) + " " + progress + " %");

		if(remainingSeconds > 0)
			startTimerIfNeeded();
		if(hintUsed){
			hintButton.setBackgroundResource(R.drawable.hintdis);
			applyHintLetters();
		}
		else{
	        if(progress >= 50){
	        	hintButton.setBackgroundResource(R.drawable.hint);
	        }
		}
	}

	/**
	 * Restarts the countdown from remainingSeconds in timed rounds only.
	 */
	private void startTimerIfNeeded() {
		if(!noTimer){
			cancelTimer();
			startTimer(remainingSeconds);
		}
	}
    
	/**
	 * The duration comes from remainingSeconds plus one second, with a tick each second: 180
	 * seconds gives 181000 ms.
	 */
	private void startTimer(final long time) {
		roundTimer = new WordMixTimer(this, (remainingSeconds + 1) * 1000, 1000).start();
	}
	
    /**
     * Inflates the menu and titles the sound item from the stored setting.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu mn) 
    {
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.game_options_menu, mn);    
      prefs = getSharedPreferences(settingsPrefName, privateMode);
  	  soundEnabled = prefs.getBoolean(soundKey, soundDefault);  	  
      MenuItem mnSound =  mn.findItem(R.id.mn_sound);

      if(soundEnabled)
      {
    	  mnSound.setTitle("Turn OFF"); 
    	  mnSound.setIcon(R.drawable.sound_on);
      	  
      }
      else
      {
    	  mnSound.setTitle("Turn ON"); 
    	  mnSound.setIcon(R.drawable.sound_off);
      }
	  
      return true;
    }

    /**
     * Sound flips the stored setting. New game bumps the set counter before starting, like the
     * in-game button. Rate opens a view intent built from this package name.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem mni) 
    {
      switch(mni.getItemId()) 
      { 
    	  case R.id.mn_sound:
    		  prefs = getSharedPreferences(settingsPrefName, privateMode);
    		  soundEnabled = prefs.getBoolean(soundKey, soundDefault);
    		  if(soundEnabled){
    			  mni.setTitle(getString(R.string.soundoff)); 
    			  soundEnabled = false;
    			  mni.setIcon(R.drawable.sound_off);
    		  }
    		  else
    		  {
    			  mni.setTitle(getString(R.string.soundon)); 
    			  mni.setIcon(R.drawable.sound_on);
    			  soundEnabled = true;
    		  }
    		  SharedPreferences.Editor editor = prefs.edit();
    	      editor.putBoolean(soundKey, soundEnabled);
    	      editor.commit();
    	      break;	  
    	  case R.id.mn_new_game:
    		  incrementVariation();
    		  resumeOrStart();
    		  break;
    	  case R.id.mn_help:
    		  showHelp();
    		  break;
    	  case R.id.mn_rate:
    		  final Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
    		  startActivity(rate);
    		  break;
    	  default:
    		  return super.onOptionsItemSelected(mni);
      }
      return true;
    }
    
    public static void loadSounds(Context mContext)
    {
    	// At most 7 streams play at once, on the music stream. The
    	// pool of an earlier screen is released first.
    	if(soundPool != null)
    		soundPool.release();
    	// The ids that load returns are what play() uses later; every effect gets priority 1.
    	soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
    	winningSound = soundPool.load(mContext, R.raw.winning, 1);
    	timeUpSound = soundPool.load(mContext, R.raw.timeup, 1);
    	correctSound = soundPool.load(mContext, R.raw.correct, 1);
    	wrongSound = soundPool.load(mContext, R.raw.wrong, 1);
    	shuffleSound = soundPool.load(mContext, R.raw.shuffle, 1);
    	hintSound = soundPool.load(mContext, R.raw.hint, 1);
    	otherDictSound = soundPool.load(mContext, R.raw.inotherdic, 1);
    }

	/**
	 * Plays the out animation twice on the given view.
	 */
	void animateOut(Object obj)
	{
        Animation b = AnimationUtils.loadAnimation(MakeWordWordMix.this, R.anim.out);
        b.setRepeatCount(1);
        b.setRepeatMode(Animation.RESTART);
        ((View)obj).startAnimation(b);
    }

 	/**
 	 * Help dialog that cannot be cancelled; OK just closes it.
 	 */
 	private void showHelp()
 	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	
		builder.setMessage(
				getString(R.string.help_text))
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int id) {
					}
		});

		AlertDialog alertDialog = builder
				.create();
		alertDialog.show();
 	}
 	
    /**
     * Returns length mask characters, e.g. four for a four-letter word, shown until the word is
     * found.
     */
    public static StringBuilder createBlanks(int length)
    {
    	StringBuilder sb = new StringBuilder();
    	for(int i=0;i<length;i++)
    	{
    		sb.append(MaskConstants.maskChar);
    	}
    	return sb;    	
    }

 	/**
 	 * Reveals one letter per word at a position drawn from a Random seeded with the current time,
 	 * and keeps the seed for saveGame. For a five-letter word nextInt(5) picks an index from 0 to
 	 * 4. Found words are already shown in full, so nothing changes for them.
 	 */
 	private void scrambleHints(){
	    randomSeed = System.currentTimeMillis();

 		Random rand = new Random(randomSeed);
 		for(int i = 0; i < words.size(); i++){
 			int index = rand.nextInt(words.get(i).length());
 			displayedLetters.get(i).setCharAt(index, words.get(i).charAt(index) );
 		}
 	}
 	
 	// repeats the revealed letters of scrambleHints from the saved seed
 	private void applyHintLetters(){
 		
 		// The same seed and the same sorted word order give the same nextInt sequence, so the same
 		// positions are revealed as before the save.
 		Random randw = new Random(randomSeed);
 		
 		for(int i = 0; i < words.size(); i++){
 			int index = randw.nextInt(words.get(i).length());
 			displayedLetters.get(i).setCharAt(index, words.get(i).charAt(index) );
 		}
 	}

	  private void loadScores(){
	    getSharedPreferences("Scores", privateMode);
	  }
}
