/**
 * Switches that enable or disable walking, movement, loading and saving in a view, plus a setter
 * for the sight range.
 */
public  interface LabyrinthView
{
    public void erlaubeGehen(boolean erlaubt);
    public void erlaubeGeheRueckwaerts(boolean erlaubt);
    public void erlaubeBewegen(boolean erlaubt);
    public void erlaubeLaden(boolean erlaubt);
    public void erlaubeSpeichern(boolean erlaubt);
    public void setzeHellsichtweite(double hs);
}
