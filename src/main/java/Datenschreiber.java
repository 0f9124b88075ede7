/*
 * Writes a labyrinth grid back to a text file, one line per row, through the single instance from
 * gibDatenschreiber. schreibe rotates the mark arrows back into their file form, the inverse of
 * the rotation in Datenleser.lies. It also replaces the cell at the given position with the
 * direction letter of blickrichtung, unless that cell holds the entrance. It returns true after
 * writing everything and false if any exception occurs.
 */
import java.io.File;
import java.io.PrintWriter;

/**
 * Sichere Labyrinthdaten. Dieses Singleton ist hilfreich in einem MVC Konzept.
 */
public class Datenschreiber {

  /**
   * Singletonmuster (Klassenattribut)
   */
  private static Datenschreiber datenschreiberSingleton;
  
  /*
   * Konstanten für die persistenten Zeichen im Labyrinth
   */
  private final char WAND = '#';
  /**
   * These are the same symbols as in Datenleser; being final with constant values, they can serve
   * as case labels in schreibe.
   */
  private final char LEERRAUM = '.';
  private final char EINGANG = '@';
  private final char MARKENORD = '^';
  private final char MARKEWEST = '<';
  private final char MARKESUED = 'v';
  private final char MARKEOST = '>';
  private final char POSITIONNORD = 'N';
  private final char POSITIONSUED = 'S';
  private final char POSITIONWEST = 'W';
  private final char POSITIONOST = 'O';
  private final char FEIND = 'F';
  private final char ZEUGE1 = '1';
  private final char ZEUGE2 = '2';
  private final char ZEUGE3 = '3';
  private final char ZEUGE4 = '4';
  private final char ZEUGE5 = '5';
  private final char ZEUGE6 = '6';
  private final char ZEUGE7 = '7';
  private final char ZEUGE8 = '8';
  private final char ZEUGE9 = '9';
  private final char LEICHE = 'L';
  private final char TAETER = 'T';

  
  /**
   * Privater Konstruktor. Verhindert die mehrfache Erzeugung über andere als die statische Methode.
   */
  private Datenschreiber() {
  }
  
  /**
   * Liefert den Datenschreiber als Singleton, d.h. immer nur ein Objekt dieser Klasse.
   * @return der Schreiber 
   */
  public static Datenschreiber gibDatenschreiber() {
    // The writer is created on the first call, and later calls return the same one.
    if (null == datenschreiberSingleton) {
      datenschreiberSingleton = new Datenschreiber();
    }
    return datenschreiberSingleton;
  }
  
  /**
   * Schreibe das Labyrinth mit der Position des Eumels in eine Datei.
   * @param labyrinth das Labyrinth als char[][]
   * @param labyrinthDatei die Datei
   * @param positionX die Position des Eumels relativ zu den Labyrinthkoordinaten
   * @param positionY die Position des Eumels relativ zu den Labyrinthkoordinaten
   * @param blickrichtung in welche Richtung blickt der Eumel
   * @return true bei Erfolg
   */
  public boolean schreibe(char[][] labyrinth, File labyrinthDatei, int positionX, int positionY, Himmelsrichtung blickrichtung) {
    try {
      // PrintWriter truncates an existing file to zero length; a file that cannot be opened throws
      // here and leads to false.
      PrintWriter schreiber = new PrintWriter(labyrinthDatei);
      // Übersetze interne Zeichen in persistente Zeichen
      for (int i = 0; i < labyrinth.length; i++) {
        // Each row's own length bounds the inner loop, so rows of different lengths are written as
        // they are.
        for (int j = 0; j < labyrinth[i].length; j++) {
          char zeichen = labyrinth[i][j];
          // This is the inverse of the reading rotation: internal '<' is written as '^', '>' as
          // 'v', '^' as '>' and 'v' as '<'.
          switch(zeichen) {
          case MARKENORD:
            zeichen = MARKEOST;
            break;         
          case MARKESUED:
            zeichen = MARKEWEST;
            break;
          case MARKEOST:
            zeichen = MARKESUED;
            break;
          case MARKEWEST:
            zeichen = MARKENORD;
            break;
          }
          // positionX is compared with the row index i and positionY with the column index j. With
          // positionX 2, positionY 5 and blickrichtung WEST, 'W' is written at row 2, column 5,
          // unless that cell is '@'.
          if ((i == positionX) && (j == positionY)) {
            if (zeichen != EINGANG) {
              switch (blickrichtung) {
              case NORD: zeichen = POSITIONNORD;  break;
              case SUED: zeichen = POSITIONSUED;    break;
              case WEST: zeichen = POSITIONWEST;    break;
              case OST: zeichen = POSITIONOST;    break;
              }
            }
          }
          schreiber.print(zeichen);
        }
        // Every row, including the last, ends with a line separator.
        schreiber.println();
      }
      schreiber.flush();
      schreiber.close();
      return true;
    } catch (Exception fehler) {
      return false;
    }
  }
}
