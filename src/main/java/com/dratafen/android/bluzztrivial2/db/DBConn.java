package com.dratafen.android.bluzztrivial2.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dratafen.android.bluzztrivial2.data.Question;
import com.dratafen.android.bluzztrivial2.data.StaticData;
import com.dratafen.android.bluzztrivial2.manager.SharedManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the question database for the selected language. On construction the packaged asset file
 * is copied over q.db, so onCreate and onUpgrade can stay empty because the schema and rows come
 * from that copy.
 */
public class DBConn extends SQLiteOpenHelper {

	/* Operation: constant BD vars
	 * Function: define the constant vars for the BD access
	 */
	private static DBConn singleton;
	
	/**
	 * Folder where SQLiteOpenHelper keeps q.db. copyDataBase writes here directly, so it is taken
	 * from the context in the constructor, which knows where the helper opens the file.
	 */
	private static String DB_PATH;
	private static String DB_ES_NAME = "bluzzDB-es.db";
	private static String DB_EN_NAME = "bluzzDB-en.db";
	private static String DB_DE_NAME = "bluzzDB-de.db";
	private static String DB_FR_NAME = "bluzzDB-fr.db";
	private static String DB_IT_NAME = "bluzzDB-it.db";
	/**
	 * Every language is copied to this one file name, so switching language overwrites the
	 * previous copy.
	 */
	private static String DB_FINAL_NAME = "q.db";
	
	/**
	 * Number of asset pieces per language. When it is above 1, pieces named like bluzzDB-en-1.db
	 * and bluzzDB-en-2.db are appended in order to rebuild the file.
	 */
	private static int numPartsES = 1;
	private static int numPartsEN = 2;
	private static int numPartsDE = 1;
	private static int numPartsFR = 1;
	private static int numPartsIT = 2;
	
	/**
	 * Language the singleton was last built for. It starts as "es" and is set when the first
	 * instance is created and after each rebuild.
	 */
	private static String currentLang = "es";
	
	private static String TABLE_NAME = "questionsAnswers";
        
	private SQLiteDatabase myDataBase;
        
	private boolean copy = false;

	public DBConn(Context con) {
		// The version stays 1 and onUpgrade is empty, so raising it would not refresh the data.
		// New data arrives only through the copy below.
		super(con, DB_FINAL_NAME, null, 1);
		copy = false;
		DB_PATH = con.getDatabasePath(DB_FINAL_NAME).getParent() + "/";
		// The copy runs on every construction. A failure is only logged, which leaves whatever
		// file was already there.
		try {
			createDataBase(con);
		} catch (Exception e) {
			Log.d("Bluzz Trivial", e.getMessage());
		}
	}
	
	/* Operation: getInstance
	 * Function: when new instance is created, get the selected lang and
	 * 			 create a db instance for that lang
	 * 			 
	 */
	
	public static DBConn getInstance(Context con) {
		// The first instance records the language it was built for, so a later call rebuilds
		// when the selection has changed since.
		if (singleton == null) {
			singleton = new DBConn(con);
			currentLang = SharedManager.getLangSelected(con);
		} else {
			String lang = SharedManager.getLangSelected(con);
			// Rebuilds when the stored selection differs from the current one, comparing
			// case-insensitively on the selection side. "lat" and "es" share one file but still
			// trigger a rebuild.
			if (currentLang.equals("es") && !lang.equalsIgnoreCase("es")) {
				singleton.close();
				singleton = new DBConn(con);
				currentLang = lang;
			} else if (currentLang.equals("en") && !lang.equalsIgnoreCase("en")) {
				singleton.close();
				singleton = new DBConn(con);
				currentLang = lang;
			} else if (currentLang.equals("de") && !lang.equalsIgnoreCase("de")) {
				singleton.close();
				singleton = new DBConn(con);
				currentLang = lang;
			} else if (currentLang.equals("lat") && !lang.equalsIgnoreCase("lat")) {
				singleton.close();
				singleton = new DBConn(con);
				currentLang = lang;
			} else if (currentLang.equals("fr") && !lang.equalsIgnoreCase("fr")) {
				singleton.close();
				singleton = new DBConn(con);
				currentLang = lang;
			} else if (currentLang.equals("it") && !lang.equalsIgnoreCase("it")) {
				singleton.close();
				singleton = new DBConn(con);
				currentLang = lang;
			}
		}
		return singleton;
	}

	/* Operation: createDataBase
	 * Function: create the empty db and copy the questions from assets into it,
	 * 			 unless that was already done by this instance
	 */
	public synchronized void createDataBase(Context con) throws IOException{
		// copy is reset to false in the constructor, so each new instance copies again.
		if (!copy) {
			Log.d("Bluzz DB", "db doesnt exist");
			// Opening once makes the helper create the databases folder and an empty file. Closing
			// it releases the handle before the file is overwritten.
			this.getReadableDatabase();
        	this.close();
        	copyDataBase(con);
		}
	}

	/* Operacion: copyDataBase
	 * Funcion: Mueve la BD de assets a datos apk
	 * Parametros entrada: con [contexto]
	 * Parametros salida: ninguno
	 * Valor devuelto: ninguno
	 */
	private synchronized void copyDataBase(Context con) throws IOException{
        InputStream myInput;
        OutputStream myOutput;
        int length;
        // Path to the just created empty db
        String outFileName;
        // si el numero de partes es 1 podemos directamente copiar
        int numPartsSel = getNumPartsSel(getDBName(con));
        // Single part: the asset is streamed straight into q.db.
        if (numPartsSel == 1) {
        	//Get the local database as stream
        	myInput = con.getAssets().open(getDBName(con));
            // Path to the just created empty db
            outFileName = DB_PATH + DB_FINAL_NAME;
            //Open the empty db as the output stream
            myOutput = new FileOutputStream(outFileName);
            //trasnfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            while ((length = myInput.read(buffer)) > 0){
            	myOutput.write(buffer, 0, length);
            }
            //Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
            copy = true;
        // si es varias partes, leemos todas las partes y las escribimos en el archivo final
        } else {
        	// Each part name replaces ".db" with "-i.db", for example bluzzDB-en.db part 2 becomes
        	// bluzzDB-en-2.db. The bytes are appended, so parts must be read in the order 1..n.
        	String dbName = getDBName(con);
        	// Path to the just created empty db
            outFileName = DB_PATH + DB_FINAL_NAME;
            //Open the empty db as the output stream
            myOutput = new FileOutputStream(outFileName);
            // aqui vamos leyendo las partes del archivo original (assets) y lo vamos escribiendo en
            // en archivo final (datos apk). Para todas las partes.
        	for (int i = 1; i <= numPartsSel; i++) {
        		//Get the local database as stream
	        	myInput = con.getAssets().open(dbName.replace(".db", "-" + i + ".db"));
	            // The FileOutputStream opened above has already created the file, so this check
	            // normally finds it present.
	            File f = new File(outFileName);
	            try {
	                if(!f.exists()){
	                    f.createNewFile();
	                }
	            } catch (Exception e) {
	            }
	            //transfer bytes from the input file to the output file
	            byte[] buffer = new byte[1024];
	            while ((length = myInput.read(buffer)) > 0){
	            	myOutput.write(buffer, 0, length);
	            }
	            //Close the input stream
	            myInput.close();
        	}
        	//When copy is done close the output stream
            myOutput.flush();
            myOutput.close();
            copy = true;
        }
  	}
	
	/* Operation: getNumPartsSel
	 * Function: return the number of parts to open
	 * 			 
	 */	
	private int getNumPartsSel(String name) {
		// Matches on the suffix of the name returned by getDBName. Any other name counts as one
		// part.
		if (name.contains("-es.db")) {
			return numPartsES;
		} else if (name.contains("-en.db")) {
			return numPartsEN;
		} else if (name.contains("-de.db")) {
			return numPartsDE;
		} else if (name.contains("-fr.db")) {
			return numPartsFR;
		} else if (name.contains("-it.db")) {
			return numPartsIT;
		} else {
			return 1;
		}
	}
		
	/* Operation: closeDB
	 * Function: close the DB data
	*/
	public synchronized void closeDB() {
		try {
			// Closes the handle kept from the last query before closing the helper itself.
			if(myDataBase != null) {
               if(myDataBase.isOpen()) {
            	   myDataBase.close();
               }
			}
			this.close();
			super.close();
		} catch (Exception e) {
			Log.d("Bluzz Trivial", e.getMessage());
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/* Operation: getQuestions
	 * Function: get questions for the trivial, limited
	 * 			numQuest [this, int]
	 * @return ArrayList<Question>
	*/
	@SuppressWarnings({ "resource", "deprecation" })
	public synchronized ArrayList<Question> getQuestions(Context con, int numQuest) {
		// Returns an empty list when the table has no rows or the wrong count. Returns null when
		// the count matches but the filtered query finds no rows.
		ArrayList<Question> arrayQuestions = null;
		String sWhere;
		myDataBase = this.getReadableDatabase();
        //consulta
		Cursor c = myDataBase.query(TABLE_NAME, null, null, null, null, null, null);
        if (!(c.moveToFirst())) {
        	c.close();
        	this.closeDB();
        	return new ArrayList<Question>();
        } else {
        	// A row count that differs from getCountDB is treated as an incomplete copy, and no
        	// questions are returned.
        	if (c.getCount() != getCountDB(con)) {
        		c.close();
        		this.closeDB();
        		return new ArrayList<Question>();
        	} else {
        		c.close();
        	}
        }
		
		// Rows marked 'all' are always included. 'es' or 'lat' rows are added only for those two
		// selections, which lets the shared Spanish file serve both variants.
		sWhere = "LOCATION='all'";
		String lang = SharedManager.getLangSelected(con);
		if (lang.equals("es")) {
			sWhere += " OR LOCATION='es'";
		} else if (lang.equals("lat")) {
			sWhere += " OR LOCATION='lat'";
		}
		// The limit "0,n" takes n random rows. A numQuest of 0 returns none.
		c = myDataBase.query(TABLE_NAME, null, sWhere, null, null, null, "RANDOM()", "0," + numQuest);
		if (c.moveToFirst()) {
			arrayQuestions = new ArrayList<Question>();
			do {
           	//creamos la pregunta del cursor
        	Question q = new Question(con, c);
        	//add to the array
           	arrayQuestions.add(q);
			} while (c.moveToNext());
		}
        c.close();
        // closeDB also closes the helper, so the next call reopens the database.
        this.closeDB();
        
		return arrayQuestions;
	}
	
	public String getDBName(Context con) {
		String lang = SharedManager.getLangSelected(con);
		if (lang.equalsIgnoreCase("es") || lang.equalsIgnoreCase("lat")) {
			return DB_ES_NAME;
		} else if (lang.equalsIgnoreCase("de")) {
			return DB_DE_NAME;
		} else if (lang.equalsIgnoreCase("fr")) {
			return DB_FR_NAME;
		} else if (lang.equalsIgnoreCase("it")) {
			return DB_IT_NAME;
		} else {
			return DB_EN_NAME;
		}
	}
	
	/**
	 * Expected row count of each language file. These must change together with the asset files,
	 * or every query returns nothing.
	 */
	public int getCountDB(Context con) {
		String lang = SharedManager.getLangSelected(con);
		if (lang.equalsIgnoreCase("es") || lang.equalsIgnoreCase("lat")) {
			return StaticData.DB_ES;
		} else if (lang.equalsIgnoreCase("de")) {
			return StaticData.DB_DE;
		} else if (lang.equalsIgnoreCase("fr")) {
			return StaticData.DB_FR;
		} else if (lang.equalsIgnoreCase("it")) {
			return StaticData.DB_IT;
		} else {
			return StaticData.DB_EN;
		}
	}
	
	@SuppressWarnings({ "deprecation", "resource" })
	public Cursor getQuestionsCursor(Context con, int numQuest) {
		String sWhere = "LOCATION='all'";
		String lang = SharedManager.getLangSelected(con);
		if (lang.equals("es")) {
			sWhere += " OR LOCATION='es'";
		} else if (lang.equals("lat")) {
			sWhere += " OR LOCATION='lat'";
		}
		myDataBase = this.getReadableDatabase();
        //consulta
		Cursor c = myDataBase.query(TABLE_NAME, null, null, null, null, null, null);
        if ((c.moveToFirst())) {
        	if (c.getCount() == getCountDB(con)) {
        		c.close();
        	} else {
        		c.close();
        		numQuest = 0;
        	}
        } else {
        	c.close();
        	numQuest = 0;
        }
		return myDataBase.query(TABLE_NAME, null, sWhere, null, null, null, "RANDOM()", "0," + numQuest);
	}
}
