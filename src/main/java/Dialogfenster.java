/*
 * Builds the control window of the maze program: buttons for moving, turning and marking, a
 * brightness slider, a status label, and buttons for loading and saving, each forwarding to the
 * LabyrinthController given to the constructor. The constructor registers this window with the
 * LabyrinthModel through speichereAlsBeobachter. aktualisierePersonenzahl reads the model's counts
 * into the label and calls controller.ende once the game is over. Key input from the buttons, the
 * slider and the Leinwand window is turned into button clicks, so shortcuts and buttons share one
 * path through actionPerformed. The erlaube methods enable or disable groups of controls.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Das Dialogfenster stellt die Bedienelemente für die Steuerung des Eumels
 * im Labyrinth zur Verfügung.
 */
public class Dialogfenster implements PersonenBeobachter, ActionListener, ChangeListener, KeyListener {

  // Model und Controller des Dialogfensters
  private LabyrinthModel model;
  /**
   * Together with model, this is set once in the constructor and used by every listener method.
   */
  private LabyrinthController controller;
  
  // Swing Objekte
  private JFrame dialogfenster;
  private JPanel dialograum;
  private JPanel linksrechtsraum;
  private JButton vorwaertsknopf;
  private JButton linksknopf;
  private JButton rechtsknopf;
  private JButton markenknopf;
  private JSlider lichtregler;
  private JLabel anzeige;
  private JButton ladenknopf;
  private JButton speichernknopf;
  private JButton rueckwaertsknopf;
  private JFileChooser dateiauswahl;

  /**
   * Konstruktor.
   * @param m Das vom Dialogfenster kontrollierte Model
   * @param c Der Controller des Dialogfensters
   */
  public Dialogfenster(LabyrinthModel m, LabyrinthController c) {
    model = m;
    controller = c;
    model.speichereAlsBeobachter(this);
    // Buttons erzeugen und den ActionListener setzen.
    // Welcher Button-Gedrückt wurde, peilt später die Methode 'actionPerformed'.
    vorwaertsknopf = new JButton("^");
    rueckwaertsknopf = new JButton("v");
    linksknopf = new JButton("<");
    rechtsknopf = new JButton(">");
    markenknopf = new JButton("Marke");
    ladenknopf = new JButton("Labyrinth laden");
    speichernknopf = new JButton("Labyrinth speichern");
    // All buttons share this one listener, and actionPerformed tells them apart by comparing the
    // event source with these fields.
    vorwaertsknopf.addActionListener(this);
    rueckwaertsknopf.addActionListener(this);
    linksknopf.addActionListener(this);
    rechtsknopf.addActionListener(this);
    markenknopf.addActionListener(this);
    ladenknopf.addActionListener(this);
    speichernknopf.addActionListener(this);
    // Der KeyListener überwacht die Benutzung von Tastenkürzeln.
    // Welche Taste gedrückt wurde, peilen später die Methoden 'keyPressed' und 'keyTyped'.
    vorwaertsknopf.addKeyListener(this);
    rueckwaertsknopf.addKeyListener(this);
    linksknopf.addKeyListener(this);
    rechtsknopf.addKeyListener(this);
    markenknopf.addKeyListener(this);
    ladenknopf.addKeyListener(this);
    speichernknopf.addKeyListener(this);
    // Das Label dient zur Anzeige von Text.
    anzeige = new JLabel("Lade zuerst ein Labyrinth.");
    anzeige.setHorizontalAlignment(SwingConstants.CENTER);
    // Der Schieberegler sendet ein Ereignis, wenn sich sein Positionswert ändert.
    lichtregler = new JSlider(JSlider.HORIZONTAL, 0, 20, 4);
    lichtregler.addChangeListener(this);
    lichtregler.addKeyListener(this);
    // Ordne die Richtungsbuttons nebeneinander an
    linksrechtsraum = new JPanel(new GridLayout(1, 2));
    linksrechtsraum.add(linksknopf);
    linksrechtsraum.add(rechtsknopf);
    // Ordne die Buttons untereinander in einem passenden Zellengitter an
    dialograum = new JPanel(new GridLayout(8, 1));
    dialograum.add(vorwaertsknopf);
    dialograum.add(rueckwaertsknopf);
    dialograum.add(linksrechtsraum);
    dialograum.add(markenknopf);
    dialograum.add(lichtregler);
    dialograum.add(anzeige);
    dialograum.add(speichernknopf);
    dialograum.add(ladenknopf);
    // Erzeuge das Dialogfenster und zeige es in der Bildschirmmitte an
    dialogfenster = new JFrame("Labyrinthsteuerung");
    // Closing this window ends the whole application.
    dialogfenster.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    dialogfenster.getContentPane().add(dialograum);
    dialogfenster.pack();
    dialogfenster.setLocationRelativeTo(null);
    dialogfenster.setVisible(true);
    // FileChooser nachfragen lassen
    dateiauswahl = new JFileChooser() {
      /**
       * Übergeordnete Methode JFileChooser.approveSelection überschreiben,
       * um den Dateiüberschreiben-Dialog komfortabler zu gestalten.
       */
      @Override
      public void approveSelection() {
        // One chooser serves both loading and saving, so getDialogType decides whether the
        // overwrite question applies.
        File f = getSelectedFile();
        // Only a save dialog on an existing file asks first. Yes approves, No leaves the chooser
        // open for another name, Cancel closes it without a selection, and closing the question
        // box also leaves the chooser open.
        if (f.exists() && getDialogType() == JFileChooser.SAVE_DIALOG) {
          int result = JOptionPane.showConfirmDialog(this, "Datei existiert. Soll die Datei überschrieben werden?", "Datei existiert.", JOptionPane.YES_NO_CANCEL_OPTION);
          switch (result) {
          case JOptionPane.YES_OPTION:
            super.approveSelection();
            return;
          case JOptionPane.NO_OPTION:
            return;
          case JOptionPane.CANCEL_OPTION:
            cancelSelection();
            return;
          case JOptionPane.CLOSED_OPTION: 
            return;
          }
        }
        super.approveSelection();
      }
    };
    // Das Dialogfenster überwacht auch die Hauptfenstertastatur
    Leinwand.gibLeinwand().gibFenster().addKeyListener(this);
  }

  /**
   * Aktualisiere den Anzeigetext, welche Personen zu finden sind.
   */
  public void aktualisierePersonenzahl() {
    int taeterzahl = model.gibTaeterzahl();
    int leichenzahl = model.gibLeichenzahl();
    String ausgabetext = "";
    // When both counts are negative, the label shows " Spielende." and controller.ende is called.
    // Otherwise the text is built from the two counts: leichenzahl 3 and taeterzahl 0 give "3
    // Entführte. Kein Täter.". A taeterzahl above 1 adds nothing, and a negative leichenzahl alone
    // leaves only the Täter part.
    if (taeterzahl < 0 && leichenzahl < 0) {
      ausgabetext = " Spielende.";
      controller.ende();
    }
    else {
      if (leichenzahl > 1) {
        ausgabetext = leichenzahl + " Entführte.";
      }
      else if (1 == leichenzahl) {
        ausgabetext = "1 Entführte.";
      }
      else if (0 == leichenzahl) {
        ausgabetext = "Keine Entführte.";
      }
      if (1 == taeterzahl) {
        ausgabetext = ausgabetext + " 1 Täter.";
      } else if (0 == taeterzahl) {
        ausgabetext = ausgabetext + " Kein Täter.";
      }
    }
    anzeige.setText(ausgabetext);
  }
  
  ////////////////////////////////////////////////////
  // Das hier sind die Methoden für die Java Listener.
  ////////////////////////////////////////////////////

  /**
   * Reagiere auf die Knöpfe zur Steuerung des Eumels.
   * Das Argument ist das Ereignis mit seiner Quelle.
   */
  public void actionPerformed(ActionEvent ereignis) {
    // The movement and mark buttons call the matching controller method directly; load and save
    // first show the shared chooser.
    if (ereignis.getSource() == vorwaertsknopf) {
      controller.gehe();
    }
    else if (ereignis.getSource() == rueckwaertsknopf) {
      controller.geheRueckwaerts();
    }
    else if (ereignis.getSource() == linksknopf) {
      controller.dreheNachLinks();
    }
    else if (ereignis.getSource() == rechtsknopf) {
      controller.dreheNachRechts();
    }
    else if (ereignis.getSource() == markenknopf) {
      controller.markiere();
    }
    else if (ereignis.getSource() == ladenknopf) {
      // The chooser opens without a parent frame, and only an approved selection reaches the
      // controller, so Cancel or closing the dialog changes nothing.
      if (dateiauswahl.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
        controller.ladeLabyrinth(dateiauswahl.getSelectedFile());
      }
    }
    else if (ereignis.getSource() == speichernknopf) {
      if (dateiauswahl.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
        controller.speichereLabyrinth(dateiauswahl.getSelectedFile());
      }
    }
  }
  
  /**
   * Reagiere auf den Schieberegler. Das Argument ist das Ereignis mit seiner Quelle.
   */
  public void stateChanged(ChangeEvent ereignis) {
    if (ereignis.getSource() == lichtregler) {
      // This runs on every change of the value, including while dragging, and passes the current
      // value together with the maximum of 20.
      controller.setzeHellsichtweite(lichtregler.getValue(), lichtregler.getMaximum());
    }
  }
  
  //////////////////////////////////////////
  // Freischalten und Sperren der Bedienelemente.
  //////////////////////////////////////////

  /**
   * Erlaube/Verbiete den Eumel vorwärts zu bewegen.
   * @param erlaubt Bei true wird die Bedienfläche freigeschaltet.
   */
  public void erlaubeGehen(boolean erlaubt) {
    vorwaertsknopf.setEnabled(erlaubt);
  }

  /**
   * Erlaube/Verbiete den Eumel rückwärts zu bewegen.
   * @param erlaubt Bei true wird die Bedienfläche freigeschaltet.
   */
  public void erlaubeGeheRueckwaerts(boolean erlaubt) {
    rueckwaertsknopf.setEnabled(erlaubt);
  }

  /**
   * Erlaube/Verbiete alle Eumelbewegungen.
   * @param erlaubt Bei true wird die Bedienfläche freigeschaltet.
   */
  public void erlaubeBewegen(boolean erlaubt) {
    // All five movement and marking buttons are covered, while loading, saving and the slider stay
    // as they are.
    vorwaertsknopf.setEnabled(erlaubt);
    rueckwaertsknopf.setEnabled(erlaubt);
    linksknopf.setEnabled(erlaubt);
    rechtsknopf.setEnabled(erlaubt);
    markenknopf.setEnabled(erlaubt);
  }
  
  /**
   * Erlaube/Verbiete das Laden eines Labyrinth.
   * @param erlaubt Bei true wird die Bedienfläche freigeschaltet.
   */
  public void erlaubeLaden(boolean erlaubt) {
    ladenknopf.setEnabled(erlaubt);
  }
  
  /**
   * Erlaube/Verbiete das Speichern eines Labyrinths.
   * @param erlaubt Bei true wird die Bedienfläche freigeschaltet.
   */
  public void erlaubeSpeichern(boolean erlaubt) {
    speichernknopf.setEnabled(erlaubt);
  }
  
  ////////////////////////////////////////////////////
  // Tastenumleitung durch die  Java Listener.
  ////////////////////////////////////////////////////
  
  /**
   * Steuere die Pfeiltasten direkt als Buttons hier durch.
   */
  public void keyPressed(KeyEvent taste) {
    switch (taste.getKeyCode()) { // Virtual Key Code
    // doClick goes through the button, so actionPerformed runs just as for a mouse click, and a
    // disabled button ignores the key.
    case KeyEvent.VK_RIGHT: rechtsknopf.doClick(); break;
    case KeyEvent.VK_LEFT: linksknopf.doClick(); break;
    case KeyEvent.VK_UP: vorwaertsknopf.doClick(); break;
    case KeyEvent.VK_DOWN: rueckwaertsknopf.doClick(); break;
    }
  }

  /**
   * Steuere bestimmte Tasten direkt als Button hier durch.
   * Im Gegensatz zu keyPressed verarbeitet das keyTyped-Ereignis
   * bereits einen logischen Character.
   */
  public void keyTyped(KeyEvent taste) {
    // Both cases of each letter are listed because the typed character keeps its case; arrow keys
    // produce no typed character and are handled in keyPressed.
    switch (taste.getKeyChar()) {
    case 'M': case 'm': markenknopf.doClick(); break;
    case 'L': case 'l': ladenknopf.doClick(); break;
    case 'S': case 's': speichernknopf.doClick(); break;
    }
  }

  /**
   * Diese Methode ist nur zur Vollständigkeit des KeyListener vorhanden.
   */
  public void keyReleased(KeyEvent taste) {
  }
}
