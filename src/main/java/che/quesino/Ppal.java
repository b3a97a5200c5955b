/*
 * Main menu screen of the quiz. On start and on every restart it reads the row for course 1 from
 * the cursos table, shows score/questions on one button, and derives a level from the score for
 * another. Click handlers start the game with the stored lives, wildcards and sound setting,
 * toggle sound, or, after confirmation, reset every rating and clear the ya flag of every plantas
 * row before reloading the display.
 */
package che.quesino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class Ppal extends Activity {
	
/**
 * Static, so the setting is shared by all instances and lasts while the process lives; it is sent
 * to the game as valor4.
 */
static int Sonido = 0;//(0=no// 1=si)
int Comodines;
int Vidas;
int EstoyNivel;
/**
 * Reco comes from column 2 of the row (nota) and Pre from column 3 (pre).
 */
int Reco,Pre;
UsuariosSQLiteHelper dbHelper;
Cursor cursor; 
public Resources res;
/**
 * Value matched against the curso column; it is fixed to 1 in onCreate.
 */
int tema;
String quenivel;
Button botonPuntuacion, botonNivel, botonSonido;
SQLiteDatabase recordDb;
SQLiteDatabase plantasDb;
Typeface tipo;
	
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ppal);
    
    tipo = Typeface.createFromAsset(getAssets(), "myria.ttf");
    dbHelper= new UsuariosSQLiteHelper(this);
    tema=1;
    botonPuntuacion=(Button) findViewById(R.id.button1);
    botonSonido=(Button) findViewById(R.id.button2);
    botonPuntuacion.setTypeface(tipo);
    botonNivel=(Button) findViewById(R.id.button10);
    botonNivel.setTypeface(tipo);
	res = getResources();
	quenivel = res.getString(R.string.nivel);
    
    // LeeRecord must run first because DondeEstoy computes the level from the Reco it loads.
    LeeRecord();
	DondeEstoy();

}

public void lanza(View view){
	//Creamos el Intent
	Intent intent =
	new Intent(Ppal.this, 
		Juego.class);
	//Creamos la información a pasar entre actividades
	Bundle b = new Bundle();
	// valor1 is always 1; the other extras carry the values last read by LeeRecord and the current
	// sound setting.
	b.putInt("valor1",1); 
	b.putInt("valor2",Vidas);
	b.putInt("valor3",Comodines);
	b.putInt("valor4",Sonido);
	//Anadimos la informacion al intent
	intent.putExtras(b);
	//Iniciamos la nueva actividad
	startActivity(intent);

}

@Override
public boolean onKeyUp(int keyCode, KeyEvent event){
	boolean ret;

	// Back or menu ends the whole process rather than just finishing this activity.
	if( ( keyCode == KeyEvent.KEYCODE_BACK ) || ( keyCode == KeyEvent.KEYCODE_MENU )){
    System.exit(0);
    ret=true;
	}else{
	ret=super.onKeyUp(keyCode, event);
	}  

	return ret;

}

public void LeeRecord(){
	// The query orders by cod, so with several rows for this curso the first in cod order is used;
	// positions 2 to 5 follow the column order of the cursos table.
	cursor =dbHelper.leerRecord(tema); 
	cursor.moveToFirst();
	Reco = cursor.getInt(2);
	Pre = cursor.getInt(3);
	Vidas = cursor.getInt(4);
	Comodines = cursor.getInt(5);
	cursor.close();
	
	// Shown as score/questions, for example 12/30.
	botonPuntuacion.setText(Reco+"/"+Pre);
	
}

@Override
public void onRestart(){
	super.onRestart();
	// Reloads on return from the game so the buttons reflect any values it stored.
	LeeRecord();
	DondeEstoy();
	
}

public void Reinicio(View view){ 
	UsuariosSQLiteHelper usdbh =
  		new UsuariosSQLiteHelper(this);
    	// Opened before the dialog is shown; each dialog button closes it.
    	recordDb=usdbh.getWritableDatabase();	
	AlertDialog.Builder alertTermina = new AlertDialog.Builder(this); 
	alertTermina.setIcon(R.drawable.dena1)
	.setTitle("DELETE ALL RATINGS?")
	.setCancelable(false)
	.setMessage("Are you sure?")
    .setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog,int id) {   
        	recordDb.close();
        } 
})
.setPositiveButton("CONFIRM",new DialogInterface.OnClickListener(){
    @Override
    public void onClick(DialogInterface dialog,int id){
    	if(recordDb != null){ 
       		 // Applies to every row of cursos: score and questions become 0, lives and wildcards
       		 // become 4.
       		 recordDb.execSQL("UPDATE cursos SET nota=0 ");
       		 recordDb.execSQL("UPDATE cursos SET pre=0 ");
       		 recordDb.execSQL("UPDATE cursos SET vid=4 ");   		
       		 recordDb.execSQL("UPDATE cursos SET com=4 ");
       		}
    
   recordDb.close();
	
	// The reset must finish before LeeRecord so the buttons show the cleared values.
	ReiniciaPalabras();
	LeeRecord();
	DondeEstoy();
	}
}).show();

}//fin reinicio

public void ReiniciaPalabras(){	
	UsuariosSQLiteHelper usdbh =
  		new UsuariosSQLiteHelper(this);
    	plantasDb=usdbh.getWritableDatabase();	
	
    	if(plantasDb != null){ 
    		 // leerTema only returns rows with ya=0, so clearing the flag makes every row
    		 // selectable again.
    		 plantasDb.execSQL("UPDATE plantas SET ya=0 ");
       		}
	plantasDb.close();
}

public void Sonido(View view){
	// Flips between 0 and 1 and swaps the button background to match.
	if (Sonido==0){
		Sonido=1;
		botonSonido.setBackgroundResource(R.drawable.sonon);
	   	}else if (Sonido==1){
	   	Sonido=0;
	   	botonSonido.setBackgroundResource(R.drawable.sonoff);
	   	}
	}


public void DondeEstoy(){
	 // Score bands of 15: 0 to 15 is level 1, each further band adds one, and above 450 is level
	 // 31. For Reco=47, 45<47<=60 gives level 4. A negative score matches no branch, so EstoyNivel
	 // keeps its previous value.
	 if((Reco >= 0)    & (Reco <= 15)){
			EstoyNivel=1;
		}else if((Reco > 15)  & (Reco <= 30)){
			EstoyNivel=2;
		}else if((Reco > 30)  & (Reco <= 45)){
			EstoyNivel=3;
		}else if((Reco > 45)  & (Reco <= 60)){
			EstoyNivel=4;
		}else if((Reco > 60)  & (Reco <= 75)){
			EstoyNivel=5;
		}else if((Reco > 75)  & (Reco <= 90)){
			EstoyNivel=6;
		}else if((Reco > 90)  & (Reco <= 105)){
			EstoyNivel=7;
		}else if((Reco > 105) & (Reco <= 120)){
			EstoyNivel=8;
		}else if((Reco > 120) & (Reco <= 135)){
			EstoyNivel=9;
		}else if((Reco > 135) & (Reco <= 150)){
			EstoyNivel=10;
		}else if((Reco > 150) & (Reco <= 165)){
			EstoyNivel=11;
		}else if((Reco > 165) & (Reco <= 180)){
			EstoyNivel=12;
		}else if((Reco > 180) & (Reco <= 195)){
			EstoyNivel=13;
		}else if((Reco > 195) & (Reco <= 210)){
			EstoyNivel=14;
		}else if((Reco > 210) & (Reco <= 225)){
			EstoyNivel=15;
		}else if((Reco > 225) & (Reco <= 240)){
			EstoyNivel=16;
		}else if((Reco > 240) & (Reco <= 255)){
			EstoyNivel=17;
		}else if((Reco > 255) & (Reco <= 270)){
			EstoyNivel=18;
		}else if((Reco > 270) & (Reco <= 285)){
			EstoyNivel=19;
		}else if((Reco > 285) & (Reco <= 300)){
			EstoyNivel=20;
		}else if((Reco > 300) & (Reco <= 315)){
			EstoyNivel=21;
		}else if((Reco > 315) & (Reco <= 330)){
			EstoyNivel=22;
		}else if((Reco > 330) & (Reco <= 345)){
			EstoyNivel=23;
		}else if((Reco > 345) & (Reco <= 360)){
			EstoyNivel=24;
		}else if((Reco > 360) & (Reco <= 375)){
			EstoyNivel=25;
		}else if((Reco > 375) & (Reco <= 390)){
			EstoyNivel=26;
		}else if((Reco > 390) & (Reco <= 405)){
			EstoyNivel=27;
		}else if((Reco > 405) & (Reco <= 420)){
			EstoyNivel=28;
		}else if((Reco > 420) & (Reco <= 435)){
			EstoyNivel=29;
		}else if((Reco > 435) & (Reco <= 450)){
			EstoyNivel=30;
		}else if(Reco > 450){
			EstoyNivel=31;
		}
		
	// Label is the localized level word, two spaces and the level number.
	botonNivel.setText(quenivel+"  "+EstoyNivel );	
}	

}//fin clase ppal
