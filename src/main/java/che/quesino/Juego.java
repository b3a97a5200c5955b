/*
 * Runs one quiz session for a topic. onCreate reads the topic, lives and jokers from the launching
 * intent, restores hits and the question count from the topic's cursos row, and GenReg shows a
 * random question with a countdown sized by the level. An answer tap (Puntua) or the timer running
 * out (Crono's onFinish) changes hits or lives, reveals the answer and locks the buttons until
 * Siguiente loads the next question. A joker (Ayuda) skips straight to a new question instead.
 * Progress is written back through UPDATE calls on the cursos and plantas tables, and
 * GuardarRecordFinal resets the topic once the game is lost or left.
 */
package che.quesino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Juego extends Activity {
	
	/**
	 * Level 1 to 31, set by DondeEstoy from Aciertos; Crono reads it to size the countdown.
	 */
	int EstoyNivel;
	/**
	 * Hits and question count last read from the cursos row by LeeRecord; they are copied into
	 * Aciertos and TotPre only on the first read.
	 */
	int TotPreGuard, Reco;
	String Pregunta;
	String Resp1, Resp2, Resp3, Resp4;
	String RespuestaA, RespuestaCorrecta;
	String RespuestaB;
	String PreguntaR;
	String CadenaPregunta, CadenaRespuesta;
	String mentira;
	/**
	 * Correct option for the shown question, 1 or 2 as compared in Puntua, taken from column 3 of
	 * the question row.
	 */
	int Respuesta;
	/**
	 * Column 1 of the shown question row, used as the codi key when MarcaPalabra sets ya=1.
	 */
	int Marcado;
	int Registro;
	/**
	 * Hits for this topic, counting those restored by LeeRecord and those granted by a joker;
	 * drives the level and the milestone rewards in Extras.
	 */
	int Aciertos;
	/**
	 * Lives from the intent; play continues while this is 0 or more, so starting from 4 the fifth
	 * loss ends the game.
	 */
	int Vidas;
	double Porcentaje;
	
	int Veces;
	/**
	 * Set to 1 by FinJuego so the back-key dialog resets the topic instead of saving it.
	 */
	int Perdi;
	double PorcentajeRecord;
	int Record;
	
	/**
	 * Topic id from the intent; every cursos UPDATE and both helper reads are keyed by it.
	 */
	int tema;
	
	
	int sonidoComodin;
	int sonidoAcierto;
	int sonidoFallo;
	
	TextView levelText;
	
	String quenivel;
	String titulo;
	
	SoundPool soundPool;
	Typeface tipo;
	
	LinearLayout answerLayout;
	TextView answerText;
	Button btiempo;
	
	Button scoreButton;
	Button optionButton2;
	Button optionButton3;
	Button questionButton;
	Button jokerButton;
	Button nextButton;
	Button extraButton;
	
	
	String nivel;
	String correcto;
	
	public Resources res;
	int acaboentra;
	/**
	 * Questions shown so far, raised by one each time GenReg shows a question; the back-key dialog
	 * treats 500 as a finished game.
	 */
	int TotPre;
	
	/**
	 * Countdown length in milliseconds, reassigned by Crono before each timer starts.
	 */
	long InicioCrono;
	int premio;
	CountDownTimer temporizador;
	
	
    UsuariosSQLiteHelper recordDbHelper;    
    SQLiteDatabase cursosDb;
    Cursor recordCursor;
    
    SQLiteDatabase resetDb;
    
    /**
     * Jokers left, raised up to 4 by Extras; each use in Ayuda counts as a hit.
     */
    int ayuda;
    UsuariosSQLiteHelper questionDbHelper;
    SQLiteDatabase plantsDb;
    Cursor questionCursor;
    
	ImageView lifeImage1;
	ImageView lifeImage2;
	ImageView lifeImage3;
	ImageView lifeImage4;


	@Override
	  protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.juego);
		
		
			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		


		
		res = this.getResources();
		// Must be set before LeeRecord so its first call restores the saved score.
		acaboentra = 1;
		
		
		
		quenivel =  res.getString(R.string.nivel);
		
		Bundle bundle = getIntent().getExtras();  
		if (bundle != null) {  
			
			tema = bundle.getInt("valor1");  
			Vidas = bundle.getInt("valor2");
			ayuda = bundle.getInt("valor3");
			
		} 
		
		questionDbHelper = new UsuariosSQLiteHelper(this);
		recordDbHelper = new UsuariosSQLiteHelper(this);  

		
		// Up to five sounds may play at once; load works in the background, so a sound played
		// before its load completes may stay silent.
		soundPool = new SoundPool(5,AudioManager.STREAM_MUSIC, 0);
        
        sonidoComodin=soundPool.load(this, R.raw.pop, 0);
        sonidoAcierto=soundPool.load(this, R.raw.botella, 0);
        sonidoFallo=soundPool.load(this, R.raw.huesito, 0);
        premio=soundPool.load(this, R.raw.rifle, 0);
	
        
         
       
          
          	InicioCrono = 16000;
      		Veces = 0;
     
     
	  tipo=Typeface.createFromAsset(getAssets(),"myria.ttf");
	  
	  levelText           = (TextView) findViewById(R.id.textView3);
	  
	  answerLayout        = (LinearLayout) findViewById(R.id.respuesta);
	  answerText          = (TextView)  findViewById(R.id.textView100);
	  extraButton         = (Button)    findViewById(R.id.button110);
	  
	  // Hidden until PonRespuesta shows it.
	  answerLayout.setVisibility(View.INVISIBLE);
	  
	  lifeImage1          = (ImageView) findViewById(R.id.imageView1);
	  lifeImage2          = (ImageView) findViewById(R.id.imageView2);
	  lifeImage3          = (ImageView) findViewById(R.id.imageView3);
	  lifeImage4          = (ImageView) findViewById(R.id.imageView4);
	  
	  btiempo            = (Button)  findViewById(R.id.tiempo);
	  scoreButton        = (Button) findViewById(R.id.button1);
	  optionButton2      = (Button) findViewById(R.id.button2);
	  optionButton3      = (Button) findViewById(R.id.button3);
	  jokerButton        = (Button) findViewById(R.id.jocker);
	  nextButton         = (Button) findViewById(R.id.button6);
	  questionButton     = (Button) findViewById(R.id.pregunta);
	 
	  
	 
	  nextButton.setTypeface(tipo);
	  answerText.setTypeface(tipo);
	  scoreButton.setTypeface(tipo);
	  optionButton2.setTypeface(tipo);
	  optionButton3.setTypeface(tipo);
	  levelText.setTypeface(tipo);
	  
	  nextButton.setVisibility(View.INVISIBLE);
	  
	  PonVidas();
	  PonComodines();
	  LeeRecord();
	  // Runs after LeeRecord so the level, and from it the timer length, comes from the restored
	  // hits.
	  DondeEstoy();
	  GenReg();

	  
	  
	  // Shows hits over questions shown, e.g. restoring 12 hits and 19 questions, then showing one
	  // more question, gives 12/20.
	  scoreButton.setText(Aciertos+"/"+TotPre);
	  
	  
	  }
	
	
	// Picks a random question of the current topic, shows it and starts the timer
	public void GenReg(){ 
		
		
		 // Rows for the topic: column 0 builds the string resource names, column 1 is the codi key
		 // and column 3 the correct option.
		 questionCursor = questionDbHelper.leerTema(tema);

			// Walks the cursor to its last row; getCount below does not depend on this position.
			if (questionCursor.moveToFirst()){ 
				
					      while (questionCursor.moveToNext()) { 
					      }
					      
			   }
			        
		      
		int valor = questionCursor.getCount();
		
		
	// With no rows left, only the next button stays usable; the timer below is cancelled at once.
	if (valor<=0){
		
		questionCursor.close();
		nextButton.setVisibility(Button.VISIBLE);
		BloqueaBotones();

	}else {
		
	    // Random row index from 0 to valor-1: with 10 rows and Math.random() at 0.37, floor(3.7)
	    // gives row 3.
	    Registro  = (int)Math.floor(Math.random()*valor);

	    if(Registro==valor){
	    	Registro--;
	    	}	

		
			
						questionCursor.moveToPosition(Registro);
						
						Marcado           = questionCursor.getInt(1);
						// Resource names are p or r followed by column 0, e.g. code 12 gives p12
						// for the question and r12 for its answer.
						Pregunta           ="p"+questionCursor.getString(0); 
						CadenaRespuesta   ="r"+questionCursor.getString(0);
						Respuesta   = questionCursor.getInt(3);
						
						
					
						
			// Looks up the string resource by name in the app package, so a row's name must match
			// a defined string for getString to resolve it.
			final int      resourcePreg        = getResources().getIdentifier(Pregunta,      "string",    "che.quesino");	
			
			CadenaPregunta        = res.getString(resourcePreg);
			
			questionButton.setText(CadenaPregunta);
			
				

					questionCursor.close();	
					
					// Flags the shown question with ya=1 in plantas; in this class only
					// ReiniciaPalabras sets it back to 0.
					MarcaPalabra(Marcado);
					
					// Counted when shown, not when answered, so a timeout or a joker still adds to
					// the total.
					TotPre++;
					
					
		
			
	}
	
	// Every path through GenReg assigns a new timer, so temporizador is non-null once onCreate
	// ends.
	Crono();
	// With no question, the timer must not run, since its onFinish would still take a life.
	if (valor<=0){temporizador.cancel();}
		
	}
	
	

	/**
	 * Opens a fresh writable connection, flags the plantas row whose codi equals Codigo and closes
	 * the connection.
	 */
	public void MarcaPalabra (int Codigo){
		
		
		UsuariosSQLiteHelper usdbh =
		        new UsuariosSQLiteHelper(this);
		plantsDb = usdbh.getWritableDatabase();

		if(plantsDb != null)
		{
		        plantsDb.execSQL("UPDATE plantas SET ya=1 WHERE codi="+Codigo+" ");
		}
		
		plantsDb.close();
		
	}
	
	/**
	 * Handles a tap on an answer button whose tag holds 1 or 2. A match with Respuesta adds a hit
	 * and a miss takes a life. Then level, score, lives, rewards and the shown answer are
	 * refreshed.
	 */
	public void Puntua(View view) {
		
		
		String n = (String) view.getTag();
       	// The tag must be a numeric string; any number other than 1 or 2 changes neither hits nor
       	// lives but still reveals the answer.
       	int ntag = Integer.parseInt(n);
       	
	

     	switch(ntag)    
	     	{  

	     	case 1:  
	     	
			if (Respuesta==1)
				{
					if (Ppal.Sonido==0)
					{
						soundPool.play(sonidoAcierto, 1, 1, 1, 0, 1);
					}
					Aciertos+=1;
				}else {
					if (Ppal.Sonido==0)
					{
						soundPool.play(sonidoFallo, 1, 1, 1, 0, 1);
					}
					Vidas-=1;
					
				}
		      
			break;  
	     	case 2: 
		
	     		if (Respuesta==2)
					{
						if (Ppal.Sonido==0)
						{
							soundPool.play(sonidoAcierto, 1, 1, 1, 0, 1);
						}
						Aciertos+=1;
					}else {
						if (Ppal.Sonido==0)
						{
							soundPool.play(sonidoFallo, 1, 1, 1, 0, 1);
						}
						Vidas-=1;
						
					}
	     	break;  
	      
	   
	     	}  
	     

		
			// The level updates at once, but the new level only changes the timer when the next
			// question starts.
			DondeEstoy();
			
		
		
		
			scoreButton.setText(Aciertos+"/"+TotPre);
			
			
			
		
		// Redraws and stores lives even after a hit, when Vidas is unchanged.
		QuitaVidas();
		Extras();
		// Reveals the answer and stops the timer, so the timeout cannot take a second life for
		// this question.
		PonRespuesta();
	
		
	}
	
	/**
	 * Disables the two answer buttons and the joker; scoreButton and nextButton keep their state.
	 */
	public void BloqueaBotones() {
		optionButton2.setEnabled(false);
		optionButton3.setEnabled(false);
		jokerButton.setEnabled(false);
		
	}
	
	
/**
 * Enables the joker whatever ayuda is; Ayuda ignores taps when none are left and disables the
 * button again.
 */
public void DesBloqueaBotones() {
	optionButton2.setEnabled(true);
	optionButton3.setEnabled(true);
	jokerButton.setEnabled(true);
		
	}
	
	
	/**
	 * Exit button: stops the countdown, resets the topic's saved progress and all plantas marks,
	 * then closes the screen.
	 */
	public void Adios(View view){

			
			temporizador.cancel();
			
			
			GuardarRecordFinal();
		
				 finish();
		
	}
	
	
	/**
	 * Opens its own helper and connection on each call, separate from the helpers built in
	 * onCreate.
	 */
	public void GuardarRecord(){



		UsuariosSQLiteHelper usdbh =
		        new UsuariosSQLiteHelper(this);
		cursosDb = usdbh.getWritableDatabase();
		if(cursosDb != null)
		{
		        // Stores hits and questions so far for this topic; LeeRecord reads them back.
		        cursosDb.execSQL("UPDATE cursos SET nota="+Aciertos+" where curso="+tema+" ");
		        cursosDb.execSQL("UPDATE cursos SET pre="+TotPre+" where curso="+tema+" ");
		      
		}
		cursosDb.close();
	
	}
	
	
	/**
	 * Game over once Vidas drops below 0: stops the countdown, flags the loss for the back-key
	 * dialog, clears the question text and leaves only the next button usable.
	 */
	public void FinJuego(){
		
		
		temporizador.cancel();
		Perdi = 1;
		questionButton.setText("");
		nextButton.setVisibility(Button.VISIBLE);
		BloqueaBotones();
		
		
		GuardarRecordFinal();
	}
	
	
	
	/**
	 * Redraws the life images and stores Vidas; it does not change Vidas, which callers adjust
	 * first.
	 */
	public void QuitaVidas()
	{
		
		PonVidas();
		GuardarVidas();
		
	}
	
	
	
	
	/**
	 * Reads the topic's cursos row, taking hits from column 2 and questions from column 3. They
	 * are applied only while acaboentra is 1, which holds just for the first call from onCreate.
	 */
	public void LeeRecord(){
		
				
				recordCursor = recordDbHelper.leerRecord(tema);

					        // The topic must have a cursos row; the reads below take the first
					        // one.
					        recordCursor.moveToFirst();
					                
					          
					            	  Reco =              recordCursor.getInt(2);
					            	  TotPreGuard =       recordCursor.getInt(3);
					            	  
					            	   
					              recordCursor.close(); 
					              
					             
					              if(acaboentra==1){
					    			 
					    			  TotPre=TotPreGuard;
					    			  Aciertos=Reco;
					    			  
					    			  acaboentra=0;
					    			
					    			  
					    		  }
		
		        
		
	}
	
	
	
	
	
	/**
	 * Next button: hides the answer and re-enables input. Then it either saves progress and shows
	 * a new question or, when Vidas is below 0, ends the game.
	 */
	public void Siguiente(View view)
	{
		
		answerLayout.setVisibility(View.INVISIBLE);
		
		DesBloqueaBotones();
		
		if(Vidas>=0){ 
			Veces++;
		
			
			// After the first call this only rereads the row; Aciertos and TotPre keep their
			// in-memory values.
			LeeRecord();
			
			scoreButton.setText(Aciertos+"/"+TotPre);
			
			// Saves before GenReg raises TotPre, so the stored count excludes the question about
			// to be shown.
			GuardarRecord();
		
			GenReg();
		
	    
		}
		else {
			
			FinJuego();
			
			
		}
		
		
		
		
	}
	
	
	/**
	 * Shows the answer string named r plus the question code and locks input until Siguiente.
	 */
	public void  PonRespuesta(){
		
		answerLayout.setVisibility(View.VISIBLE);
		
		final int      resourceResp        = getResources().getIdentifier(CadenaRespuesta,      "string",    "che.quesino");	
		
		RespuestaCorrecta        = res.getString(resourceResp);
		
		
		answerText.setText(RespuestaCorrecta);
		
		BloqueaBotones();
		temporizador.cancel();
		
		
		
	}
	
	/**
	 * Joker: when any remain, it plays a sound, counts a hit, spends one joker, stores the new
	 * count and moves straight to a new question without revealing the answer.
	 */
	public void Ayuda(View  view){		
		
		 if(ayuda>0)
		 {
			 if (Ppal.Sonido==0)
			 {
				soundPool.play(sonidoComodin, 1, 1, 1, 0, 1);
			 }
			 
			 // The hit is added without DondeEstoy or Extras, so the level and milestone rewards
			 // catch up only on the next answered question.
			 Aciertos+=1;
			 ayuda-=1;
			
			
			 GuardarComodines();
			
			 jokerButton.setText(ayuda+"");
			
			temporizador.cancel();
			
			 if(Vidas>=0){
				 
				 
				 
				 // The label is set before GenReg raises TotPre, so it shows one question fewer
				 // until the next refresh.
				 scoreButton.setText(Aciertos+"/"+TotPre);
				 
				 
				 
					
				 
				   GenReg();
				 
		    
			   }
	   
		 }
		 
		 // Covers both running out just now and tapping with none left: the button is blanked,
		 // disabled and shown as jockeroff.
		 if(ayuda==0)
		 {
			 
			 jokerButton.setText("");
			jokerButton.setEnabled(false);
			 jokerButton.setBackgroundResource(R.drawable.jockeroff);
		 }
		 
	
	}
	
	
	
	  
@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
        
		boolean val = true;
		
		// Back and menu both open a confirm dialog that cannot be dismissed by tapping outside;
		// the key event is consumed either way.
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)) {
            
			

			 AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		            alertbox.setIcon(R.drawable.dena1).setTitle("EXIT").setCancelable(false)
		           .setMessage("These sure to leave ?")
		            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
		                
		            	// Cancel does nothing; the countdown keeps running behind the dialog.
		            	@Override
		            	public void onClick(DialogInterface arg0, int arg1) {
		                }})
		                .setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
		                    
		                    @Override
		                    public void onClick(DialogInterface arg0, int arg1) {
		     
		                    	temporizador.cancel();


		                    	// On confirm, a lost game or one that reached 500 questions is
		                    	// reset; any other game is saved so the topic resumes later.
		                    	if(Perdi==1){
		                    		
			                    	GuardarRecordFinal();

		                    	}
		                    	else if (TotPre==500){
		                				
		                			GuardarRecordFinal();
		                				
		                		}
		                    	else{
		                    		
		                    		GuardarRecord();
		                		}
		                    	

		                    			finish();		                   
		                    	
		                    }
		                    
		       }).show();
            
            val = true;
        } 
        else 
            val = super.onKeyUp(keyCode, event);
        
        
        return val;
    } 

@Override
protected void onDestroy(){
	// Frees the sounds loaded in onCreate.
	soundPool.release();
	super.onDestroy();
}
	

/**
 * Writes Vidas to the topic's vid column through a fresh connection.
 */
public void GuardarVidas(){

	UsuariosSQLiteHelper usdbh =
	        new UsuariosSQLiteHelper(this);
	cursosDb = usdbh.getWritableDatabase();
	if(cursosDb != null)
	{
	        cursosDb.execSQL("UPDATE cursos SET vid="+Vidas+" where curso="+tema+" ");
	        
	}
	cursosDb.close();

}
	

/**
 * Writes ayuda to the topic's com column through a fresh connection.
 */
public void GuardarComodines(){

	UsuariosSQLiteHelper usdbh =
	        new UsuariosSQLiteHelper(this);
	cursosDb = usdbh.getWritableDatabase();
	if(cursosDb != null)
	{
	        cursosDb.execSQL("UPDATE cursos SET com="+ayuda+" where curso="+tema+" ");
	        
	}
	cursosDb.close();

}

  /**
   * Clears ya on every plantas row, not only this topic's, so all questions become unmarked.
   */
  public void ReiniciaPalabras(){
		
         UsuariosSQLiteHelper usdbh =
 		        new UsuariosSQLiteHelper(this);
 		resetDb = usdbh.getWritableDatabase();
 		if(resetDb != null)
 		{
 		        resetDb.execSQL("UPDATE plantas SET ya=0 ");
 		        
 		}
 		resetDb.close();

 		
  }
 

/**
 * Restores the topic's row to a fresh start of 0 hits, 0 questions, 4 lives and 4 jokers, then
 * clears all question marks.
 */
public void GuardarRecordFinal(){

	UsuariosSQLiteHelper usdbh =
	        new UsuariosSQLiteHelper(this);
	cursosDb = usdbh.getWritableDatabase();
	if(cursosDb != null)
	{
	        cursosDb.execSQL("UPDATE cursos SET nota=0 where curso="+tema+" ");
	        cursosDb.execSQL("UPDATE cursos SET pre=0 where curso="+tema+" ");
	        cursosDb.execSQL("UPDATE cursos SET vid=4 where curso="+tema+" ");
	        cursosDb.execSQL("UPDATE cursos SET com=4 where curso="+tema+" ");
	      
	}
	cursosDb.close();


	ReiniciaPalabras();
	
	
}
	
/**
 * Shows the joker count on jocker1 when any remain; otherwise it blanks and disables the button
 * with jockeroff. It never re-enables the button.
 */
public void PonComodines(){
	
	if(ayuda>0){
		
		jokerButton.setText(ayuda+"");
		 jokerButton.setBackgroundResource(R.drawable.jocker1);
		
	}else{
		

		jokerButton.setText("");
		jokerButton.setEnabled(false);
		 jokerButton.setBackgroundResource(R.drawable.jockeroff);
		
	}
	
	
}
/**
 * Fills images from the left, with vida for each remaining life and vida2 for the rest. For
 * example, Vidas 2 gives vida, vida, vida2, vida2, and values outside 0 to 4 leave the images
 * unchanged.
 */
public void PonVidas(){
		
	
	if (Vidas==4) { 
		  
		  lifeImage1.setBackgroundResource(R.drawable.vida); 
		  lifeImage2.setBackgroundResource(R.drawable.vida); 
		  lifeImage3.setBackgroundResource(R.drawable.vida); 
		  lifeImage4.setBackgroundResource(R.drawable.vida); 
		  
	  } else if (Vidas==3) { 
		  
		  lifeImage4.setBackgroundResource(R.drawable.vida2); 
		  lifeImage1.setBackgroundResource(R.drawable.vida); 
		  lifeImage2.setBackgroundResource(R.drawable.vida); 
		  lifeImage3.setBackgroundResource(R.drawable.vida); 
	  } 
	  else if (Vidas==2) { 
		  
		  lifeImage3.setBackgroundResource(R.drawable.vida2); 
		  lifeImage4.setBackgroundResource(R.drawable.vida2); 
		  lifeImage1.setBackgroundResource(R.drawable.vida); 
		  lifeImage2.setBackgroundResource(R.drawable.vida); 
		 
	  } else if (Vidas==1) { 
		  
		  lifeImage2.setBackgroundResource(R.drawable.vida2); 
		  lifeImage3.setBackgroundResource(R.drawable.vida2); 
		  lifeImage4.setBackgroundResource(R.drawable.vida2);
		  lifeImage1.setBackgroundResource(R.drawable.vida); 
	  
	  } else if (Vidas==0) { 
		  
		  lifeImage1.setBackgroundResource(R.drawable.vida2); 
		  lifeImage2.setBackgroundResource(R.drawable.vida2); 
		  lifeImage3.setBackgroundResource(R.drawable.vida2); 
		  lifeImage4.setBackgroundResource(R.drawable.vida2); 
		  
	  
	  
	  } 
  }
 
 

/**
 * Picks the countdown length from EstoyNivel, from 16 s at levels 1 to 5 down to 7 s above level
 * 27, and starts a timer that ticks every second; level 7, for example, gets 15000 ms.
 */
public void Crono(){
	
	
	// A level outside every range, such as 0, keeps the previous InicioCrono.
	if ((EstoyNivel>=1) & (EstoyNivel<=5)){InicioCrono = 16000;}           
	else if ((EstoyNivel>5) & (EstoyNivel<=9)){InicioCrono = 15000;}    
	else if ((EstoyNivel>9) & (EstoyNivel<=12)){InicioCrono = 14000;}   
	else if ((EstoyNivel>12) & (EstoyNivel<=15)){InicioCrono = 12000;}       
	else if ((EstoyNivel>15) & (EstoyNivel<=20)){InicioCrono = 11000;}    
	else if ((EstoyNivel>20) & (EstoyNivel<=25)){InicioCrono = 10000;}
	else if ((EstoyNivel>25) & (EstoyNivel<=27)){InicioCrono = 8000;}
	else if (EstoyNivel>27){InicioCrono = 7000;}            
	
	temporizador  = new CountDownTimer(InicioCrono, 1000) {
        
		
        @Override
        public void onTick(long millisUntilFinished) {
            
     	   // Shows whole seconds left by integer division, e.g. 14600 ms left shows 14.
     	   btiempo.setText(" "+millisUntilFinished / 1000);
        	
        }

        // A timeout counts as a miss: a life is lost, hits and questions are saved, lives are
        // redrawn and stored, and the answer is revealed.
        @Override
        public void onFinish() {
     	   
     	  btiempo.setText("0");
     	   
     	   
     	   if (Ppal.Sonido==0)
			{
		   soundPool.play(sonidoFallo, 1, 1, 1, 0, 1);
			}
     	   
     	   Vidas-=1;
     	   
     	   
     	   
     	  GuardarRecord();
			
			
			QuitaVidas();
		   
		   PonRespuesta();
		   
		   PonVidas();
     	   
        }
     }.start();

   
}




/**
 * Maps hits to a level in steps of 15: 0 to 15 is level 1, each further 15 adds one, and more than
 * 450 is level 31. For example, 100 hits falls in 91 to 105, which is level 7.
 */
public void DondeEstoy(){
	
	if ((Aciertos>=0) &(Aciertos<=15)){EstoyNivel=1;}           
	else if ((Aciertos>15) &(Aciertos<=30)){EstoyNivel=2;}       
	else if ((Aciertos>30) &(Aciertos<=45)){EstoyNivel=3;}    
	else if ((Aciertos>45) &(Aciertos<=60)){EstoyNivel=4;}      
	else if ((Aciertos>60) &(Aciertos<=75)){EstoyNivel=5;}       
	else if ((Aciertos>75) &(Aciertos<=90)){EstoyNivel=6;}
	else if ((Aciertos>90) &(Aciertos<=105)){EstoyNivel=7;}
	else if ((Aciertos>105) &(Aciertos<=120)){EstoyNivel=8;}
	else if ((Aciertos>120) &(Aciertos<=135)){EstoyNivel=9;}
	else if ((Aciertos>135) &(Aciertos<=150)){EstoyNivel=10;}  
	else if ((Aciertos>150) &(Aciertos<=165)){EstoyNivel=11;}           
	else if ((Aciertos>165) &(Aciertos<=180)){EstoyNivel=12;}       
	else if ((Aciertos>180) &(Aciertos<=195)){EstoyNivel=13;}    
	else if ((Aciertos>195) &(Aciertos<=210)){EstoyNivel=14;}      
	else if ((Aciertos>210) &(Aciertos<=225)){EstoyNivel=15;}       
	else if ((Aciertos>225) &(Aciertos<=240)){EstoyNivel=16;}  
	else if ((Aciertos>240) &(Aciertos<=255)){EstoyNivel=17;}
	else if ((Aciertos>255) &(Aciertos<=270)){EstoyNivel=18;}
	else if ((Aciertos>270) &(Aciertos<=285)){EstoyNivel=19;}
	else if ((Aciertos>285) &(Aciertos<=300)){EstoyNivel=20;}  
	else if ((Aciertos>300) &(Aciertos<=315)){EstoyNivel=21;}           
	else if ((Aciertos>315) &(Aciertos<=330)){EstoyNivel=22;}       
	else if ((Aciertos>330) &(Aciertos<=345)){EstoyNivel=23;}    
	else if ((Aciertos>345) &(Aciertos<=360)){EstoyNivel=24;}      
	else if ((Aciertos>360) &(Aciertos<=375)){EstoyNivel=25;}       
	else if ((Aciertos>375) &(Aciertos<=390)){EstoyNivel=26;}  
	else if ((Aciertos>390) &(Aciertos<=405)){EstoyNivel=27;}
	else if ((Aciertos>405) &(Aciertos<=420)){EstoyNivel=28;}
	else if ((Aciertos>420) &(Aciertos<=435)){EstoyNivel=29;}  
	else if ((Aciertos>435) &(Aciertos<=450)){EstoyNivel=30;}
	else if (Aciertos>450){EstoyNivel=31;}




   
		
		
		// Shows the word from R.string.nivel followed by the level number.
		levelText.setText(quenivel+" "+EstoyNivel);



	
	
}

/**
 * At 50, 150, 250, 300, 350, 400 or 450 hits, it grants a life if Vidas is below 4 and a joker if
 * ayuda is below 4. Each grant has its own save, redraw and reward sound, and both can happen on
 * the same answer.
 */
public void Extras(){
	
	if (((Aciertos==50)||(Aciertos==150)||(Aciertos==250)||(Aciertos==300)
			||(Aciertos==350)||(Aciertos==400)||(Aciertos==450)) & (Vidas<4)){
		
		Vidas+=1;
		

		// Also saves hits and questions, so the reward is stored together with the score that
		// earned it.
		GuardarRecord();
		GuardarVidas();
		PonVidas();
		
		
		if (Ppal.Sonido==0)
		{
			soundPool.play(premio, 1, 1, 1, 0, 1);
		}
		
		
	}	
	
	
	if (((Aciertos==50)||(Aciertos==150)||(Aciertos==250)||(Aciertos==300)
			||(Aciertos==350)||(Aciertos==400)||(Aciertos==450)) & (ayuda<4)){
		
		ayuda+=1;



		GuardarRecord();
		GuardarComodines();
		PonComodines();


		if (Ppal.Sonido==0)
		{
			soundPool.play(premio, 1, 1, 1, 0, 1);
		}


	}

}
	
	

}
