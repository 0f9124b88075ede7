/*
 * Describes the labyrinth state a controller drives and views read: walking and turning with
 * free-path checks, marks, file load and save with a success flag, the side length, a character
 * grid of the current view, person counts, and separate observer lists for position and person
 * changes.
 */
import java.io.File;

public  interface LabyrinthModel
{
    public void gehe();
    public void geheRueckwaerts();
    public boolean istHintenFrei();
    public boolean istFrei();
    public void dreheNachLinks();
    public void dreheNachRechts();
    public void setzeMarke();
    public void loescheMarke();
    public boolean istMarke();
    public void ladeLabyrinth(File labyrinthDatei);
    public boolean speichereLabyrinth(File labyrinthDatei);
    public int gibSeitenlaenge();
    public char[][] gibLabyrinthansicht();
    public int gibTaeterzahl();
    public int gibLeichenzahl();
    public int gibFeindezahl();
    public int gibZeugenzahl();
    public void speichereAlsBeobachter(PositionsBeobachter positionsBeobachter);
    public void speichereAlsBeobachter(PersonenBeobachter personenBeobachter);
    public void loescheAlsBeobachter(PositionsBeobachter positionsBeobachter);
    public void loescheAlsBeobachter(PersonenBeobachter personenBeobachter);
}
