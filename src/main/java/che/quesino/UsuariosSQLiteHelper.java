package che.quesino;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Opens the "datplantas" database. On first creation it builds both tables and fills them from the
 * asset files datos.sql and datoscurso.sql.
 */
public class UsuariosSQLiteHelper extends SQLiteOpenHelper {

	static String TablePlantas="plantas";
	static String TableCursos="cursos";
	private static int version=1;

	static String SQLCreatePlantas="create table if not exists " +TablePlantas+" (cod VARCHAR(3),codi INT(4),mat INT(1),bue INT(1),ya INT(1))";
	/**
	 * Ppal.LeeRecord reads these columns by position, so their order must stay as it is.
	 */
	static String SQLCreateCursos="create table if not exists "+TableCursos+" (cod VARCHAR(4) PRIMARY KEY,curso INT(1),nota INT(3),pre INT(3),vid INT(1),com INT(1))";

	public UsuariosSQLiteHelper(Context contexto){
	    // name and cursorFactory are static, so they are already set when this runs, even though
	    // they are declared below.
	    super(contexto, name, cursorFactory, version);
	    mContext=contexto;
	}
	static private String name= "datplantas";
	static private SQLiteDatabase.CursorFactory cursorFactory=null;
	private Context mContext;	

	@Override
	public void onCreate(SQLiteDatabase db) {
		 db.execSQL(SQLCreatePlantas);
		 db.execSQL(SQLCreateCursos);

		 // Abrimos un flujo de entrada con un fichero con instrucciones SQL. 
		    //Bucleamos la lectura linea a linea de las instrucciones SQL. 
		    InputStream inputStream = null;
		    BufferedReader reader = null;
		    try {
		     // One SQL statement per line. If the file is missing, the error is swallowed and the
		     // tables stay empty.
		     inputStream = this.mContext.getAssets().open("datos.sql");
		     if(inputStream != null){
		      String sql; 
		      db.beginTransaction(); // Comenzamos una transacción
		      try{
		       reader = new BufferedReader( new InputStreamReader(inputStream));
		       sql = reader.readLine();

		       // isEmpty is true both at end of file (null) and on a blank line, so loading stops
		       // at the first blank line.
		       while(!TextUtils.isEmpty(sql)){
		        db.execSQL(sql);
		        sql = reader.readLine();
		       }
		       db.setTransactionSuccessful(); // Marcamos la transacción como exitosa.
		       db.endTransaction(); // finalizamos   
		      }
		      catch(Exception ex){
		       // Ending without setTransactionSuccessful rolls back every statement already run
		       // from this file.
		       db.endTransaction(); // finalizamos
		      }
		      finally {
		       // Liberamos todos los recursos involucrados.
		       if(inputStream != null){
		        inputStream.close();
		       }
		      }
		     }    
		    }
		    catch(Exception ex){
		     // Errores leyendo el fichero...
		    }
		    
		 // Abrimos un flujo de entrada con un fichero con instrucciones SQL. 
		    //Bucleamos la lectura linea a linea de las instrucciones SQL. 
		    InputStream inputStream2 = null;
		    BufferedReader reader2 = null;
		    try {
		     inputStream2 = this.mContext.getAssets().open("datoscurso.sql");
		     if(inputStream2 != null){
		      String sql2; 
		      db.beginTransaction(); // Comenzamos una transacción
		      try{
		       reader2 = new BufferedReader( new InputStreamReader(inputStream2));
		       sql2 = reader2.readLine();

		       while(!TextUtils.isEmpty(sql2)){
		        db.execSQL(sql2);
		        sql2 = reader2.readLine();
		       }
		       db.setTransactionSuccessful(); // Marcamos la transacción como exitosa.
		       db.endTransaction(); // finalizamos   
		      }
		      catch(Exception ex){
		       db.endTransaction(); // finalizamos
		      }
		      finally {
		       // Liberamos todos los recursos involucrados.
		       if(inputStream2 != null){
			        inputStream2.close();
			       }
		      }
		     }    
		    }
		    catch(Exception ex){
		     // Errores leyendo el fichero...
		    }
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) {
		 db.execSQL("DROP TABLE IF EXISTS "+TablePlantas);
		 db.execSQL("DROP TABLE IF EXISTS "+TableCursos);		
		 // Tables recreated here get no rows, because only onCreate loads the asset files.
		 db.execSQL(SQLCreatePlantas);
		 db.execSQL(SQLCreateCursos);
	}
	
	 public Cursor leerTema(int m){
         SQLiteDatabase db = this.getReadableDatabase(); 

         // Only rows of subject m not yet marked ya are returned. The caller must close the
         // cursor.
         return db.rawQuery("SELECT * FROM plantas where mat= "+m+" and ya=0 order by cod asc;",null);
}
	 
	 public Cursor leerRecord(int c){
         SQLiteDatabase db = this.getReadableDatabase(); 

         // Ppal uses only the first row, ordered by cod.
         return db.rawQuery("SELECT * FROM cursos where curso= "+c+" order by cod asc;",null);
}
}
