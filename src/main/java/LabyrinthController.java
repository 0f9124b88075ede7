/*
 * Declares the user actions a controller handles once a view is attached: moving, turning,
 * marking, loading and saving a labyrinth file, setting sight range, ending.
 */
import java.io.File;

public interface LabyrinthController
{
    public void setzeView(LabyrinthView view);
    public void gehe();
    public void geheRueckwaerts();
    public void dreheNachLinks();
    public void dreheNachRechts();
    public void markiere();
    public void ladeLabyrinth(File labyrinthDatei);
    public void speichereLabyrinth(File labyrinthDatei);
    public void setzeHellsichtweite(int faktor, int maximum);
    public void ende();
}
