/*
 * Reads a labyrinth text file into a rectangular char grid, one row per line, through the single
 * instance returned by gibDatenleser. lies pads every line with '.' up to the longest line length.
 * It then walks the grid once to count each symbol, rotate the four mark arrows into their
 * internal form, and turn unknown characters and every '@' after the first into '.'. If no '@' was
 * found, the first cell holding the highest-ranked symbol present becomes the entrance, so every
 * successful read yields exactly one '@'; an empty file yields {{'@'}}. Any exception ends in
 * null.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * Lese Labyrinthdaten. Dieses Singleton ist hilfreich in einem MVC Konzept.
 */
public class Datenleser {

  /**
   * Singletonmuster (Klassenattribut)
   */
  private static Datenleser datenleserSingleton;
  
  /*
   * Konstanten für Zeichen im Labyrinth
   */
  private final char WAND = '#';
  /**
   * Like WAND, these are final fields with constant initialisers, which makes them constant
   * variables that lies can use as switch case labels.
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
   * Privater Konstruktor. Verhindert die mehrfache Erzeugung.
   */
  private Datenleser() {
  }
  
  /**
   * Liefert den Datenleser als Singleton, d.h. immer nur ein Objekt dieser Klasse.
   * @return der Leser 
   */
  public static Datenleser gibDatenleser() {
    // The instance is created on the first call and returned unchanged afterwards, so all callers
    // share one reader.
    if (null == datenleserSingleton) {
      datenleserSingleton = new Datenleser();
    }
    return datenleserSingleton;
  }
  
  /**
   * Lese das Labyrinth aus einer Datei ein.
   * @return char[][] Das eingelesene Labyrinth, {{'@'}} bei leerer Datei oder null bei Fehler
   * @param labyrinthDatei Die Datei, aus der gelesen werden soll.
   */
  public char[][] lies(File labyrinthDatei) {
    try {
      BufferedReader leser = new BufferedReader(new FileReader(labyrinthDatei));
      ArrayList<String> eingabezeilen = new ArrayList<String>();
      int breite = 0;
      // readLine removes the line terminator, so breite counts only the visible characters of the
      // longest line.
      while (leser.ready()) {
        // breite ist maximale Zeilenlänge
        String zeile = leser.readLine();
        if (zeile.length() > breite) {
          breite = zeile.length();
        }
        eingabezeilen.add(zeile);
      }
      leser.close();
      // Leerraumkette anfügen zum Auffüllen der Zeilen
      String leerkette = "";
      // breite mindestens 1 wg. String.substring()
      if (0 == breite) {
        // A file made only of empty lines still needs one column: with breite 0 every row would be
        // empty, no cell would be counted, and the grid would get no entrance. Two empty lines
        // give rows "." and ".", and the fallback below then turns the first into '@'.
        breite = 1;
      }
      for (int j = 0; j < breite; j++) {
        leerkette = leerkette + LEERRAUM;
      }
      // Zeilen füllen und auf maximale Länge trimmen
      for (int i = 0; i < eingabezeilen.size(); i++) {
        // Appending breite dots and cutting back to breite columns makes all rows the same length:
        // with breite 4, "#@" becomes "#@...." and then "#@..", while "####" stays as it is.
        eingabezeilen.set(i, (eingabezeilen.get(i) + leerkette).substring(0, breite));
      }
      int hoehe = eingabezeilen.size();
      // Leere Datei ergibt {{'@'}}
      char[][] ausgabe = {{EINGANG}};
      // With no lines the preset one-cell grid stays, and every later loop, bounded by hoehe 0,
      // leaves it untouched.
      if (hoehe > 0) {
        ausgabe = new char[hoehe][breite];
      }
      // Netter Array-Trick um Array zu fuellen.
      int i = 0;
      // Each row allocated above is replaced by the padded line's characters, which already have
      // length breite.
      for (String zeile : eingabezeilen) {
        ausgabe[i++] = zeile.toCharArray();
      }
      // Statistiken über originale Zeichen im Labyrinth
      int eingaenge = 0;
      // The counters are kept under the symbol a cell ends up with internally, not the file
      // symbol, and they only feed the entrance fallback below.
      int waende = 0;
      int leerraeume = 0;
      int markennord = 0;
      int markenwest = 0;
      int markensued = 0;
      int markenost = 0;
      int positionnord = 0;
      int positionwest = 0;
      int positionsued = 0;
      int positionost = 0;
      int feinde = 0;
      int zeugen1 = 0;
      int zeugen2 = 0;
      int zeugen3 = 0;
      int zeugen4 = 0;
      int zeugen5 = 0;
      int zeugen6 = 0;
      int zeugen7 = 0;
      int zeugen8 = 0;
      int zeugen9 = 0;
      int leichen = 0;
      int taeter = 0;
      // Übersetze mögliche Zeichen in der Eingabe zu Labyrinthzeichen
      for (i = 0; i < hoehe; i++) {
        for (int j = 0; j < breite; j++) {
          // Every cell reaches exactly one case and bumps exactly one counter, so with hoehe above
          // zero at least one counter ends nonzero.
          switch (ausgabe[i][j]) {
          case WAND:
            waende++;
            break;
          case LEERRAUM:
            leerraeume++;
            break;
          case ZEUGE1:
            zeugen1++;
            break;
          case ZEUGE2:
            zeugen2++;
            break;
          case ZEUGE3:
            zeugen3++;
            break;
          case ZEUGE4:
            zeugen4++;
            break;
          case ZEUGE5:
            zeugen5++;
            break;
          case ZEUGE6:
            zeugen6++;
            break;
          case ZEUGE7:
            zeugen7++;
            break;
          case ZEUGE8:
            zeugen8++;
            break;
          case ZEUGE9:
            zeugen9++;
            break;
          // Marks are rotated on reading: '^' becomes '<', 'v' becomes '>', '>' becomes '^' and
          // '<' becomes 'v'. Datenschreiber.schreibe applies the inverse rotation, so reading and
          // then writing restores the file symbols.
          case MARKENORD:
            ausgabe[i][j] = MARKEWEST;
            markenwest++;
            break;
          case MARKESUED:
            ausgabe[i][j] = MARKEOST;
            markenost++;
            break;
          case MARKEOST:
            ausgabe[i][j] = MARKENORD;
            markennord++;
            break;
          case MARKEWEST:
            ausgabe[i][j] = MARKESUED;
            markensued++;
            break;
          case FEIND:
            feinde++;
            break;
          case LEICHE:
            leichen++;
            break;
          case POSITIONNORD:
            // Position letters are kept unchanged and only counted.
            ausgabe[i][j] = POSITIONNORD;
            positionnord++;
            break;
          case POSITIONSUED:
            ausgabe[i][j] = POSITIONSUED;
            positionsued++;
            break;
          case POSITIONWEST:
            ausgabe[i][j] = POSITIONWEST;
            positionwest++;
            break;
          case POSITIONOST:
            ausgabe[i][j] = POSITIONOST;
            positionost++;
            break;
          case TAETER:
            taeter++;
            break;
          case EINGANG:
            // Only the first '@' in row-major order survives; with '@' at row 0, column 1 and at
            // row 2, column 3, the second becomes '.' and counts as empty space.
            if (0 == eingaenge) {
              eingaenge++;
            } else {
              // zweiter Eingang wird zu Leerraum
              ausgabe[i][j] = LEERRAUM;
              leerraeume++;
            }
            break;
          default:
            // Any other character, such as a space or a letter without a case here, becomes '.'.
            ausgabe[i][j] = LEERRAUM;
            leerraeume++;
            break; // wird als Leerstelle aufgefasst
          }
        }
      }
      // Wenn kein Eingang gefunden wurde, wird wahlweise ein Zeichen aus der Datei umgewidmet.
      if (0 == eingaenge) {
        // Suchzeichen. Nimm das erste in dieser Reihenfolge in der Datei gefundene Zeichen.
        char suchzeichen;
        // The chain ranks the symbols: '.', then the marks, walls, enemies, witnesses 1 to 9,
        // positions, 'T' and last 'L'. Example: the file "##" / "#1" has no '.', so the wall at
        // row 0, column 0 becomes the entrance. For an empty file no counter is set, and the
        // search below runs over zero rows.
        if (0 != leerraeume) {
          suchzeichen = LEERRAUM;
        }
        else if (0 != markennord) {
          suchzeichen = MARKENORD;
        }
        else if (0 != markenwest) {
          suchzeichen = MARKEWEST;
        }
        else if (0 != markensued) {
          suchzeichen = MARKESUED;
        }
        else if (0 != markenost) {
          suchzeichen = MARKEOST;
        }
        else if (0 != waende) {
          suchzeichen = WAND;
        }
        else if (0 != feinde) {
          suchzeichen = FEIND;
        }
        else if (0 != zeugen1) {
          suchzeichen = ZEUGE1;
        }
        else if (0 != zeugen2) {
          suchzeichen = ZEUGE2;
        }
        else if (0 != zeugen3) {
          suchzeichen = ZEUGE3;
        }
        else if (0 != zeugen4) {
          suchzeichen = ZEUGE4;
        }
        else if (0 != zeugen5) {
          suchzeichen = ZEUGE5;
        }
        else if (0 != zeugen6) {
          suchzeichen = ZEUGE6;
        }
        else if (0 != zeugen7) {
          suchzeichen = ZEUGE7;
        }
        else if (0 != zeugen8) {
          suchzeichen = ZEUGE8;
        }
        else if (0 != zeugen9) {
          suchzeichen = ZEUGE9;
        }
        else if (0 != positionnord) {
          suchzeichen = POSITIONNORD;
        }
        else if (0 != positionwest) {
          suchzeichen = POSITIONWEST;
        }
        else if (0 != positionsued) {
          suchzeichen = POSITIONSUED;
        }
        else if (0 != positionost) {
          suchzeichen = POSITIONOST;
        }
        else if (0 != taeter) {
          suchzeichen = TAETER;
        }
        else {
          suchzeichen = LEICHE;
        }
        // Ersetze das erste Vorkommen von suchzeichen durch EINGANG.
        boolean erledigt = false;
        // erledigt restricts the replacement to the first match in row-major order, while the
        // loops still finish their passes.
        for (i = 0; i < hoehe; i++) {
          for (int j = 0; j < breite; j++) {
            if (! erledigt) {
              if (ausgabe[i][j] == suchzeichen) {
                ausgabe[i][j] = EINGANG;
                erledigt = true;
              }
            }
          }
        }
      }
      return ausgabe;
    }
    catch (Exception fehler) {
      // A missing or unreadable file ends here and yields null instead of a grid.
      return null;
    }
  }
}
