/**
 * Joins two views of the same model behind one LabyrinthView: a Labyrinth3DDarstellung drawn on a
 * square canvas of side breite, and a Dialogfenster that receives the controller. Every enable or
 * disable switch goes to the dialog only, while the sight range goes to the 3D view, which clamps
 * it to 0.1 up to the side length.
 */
public class View3DmitDialogfenster implements LabyrinthView
{
    // 3D-Darstellung und Dialogfenster als Sichten
    public Labyrinth3DDarstellung darstellung;
    public Dialogfenster dialog;

    public View3DmitDialogfenster(LabyrinthModel labyrinthModel, LabyrinthController controller, int breite)
    {
       // Aufbau aller anzuzeigenden Sichten
       darstellung = new Labyrinth3DDarstellung(labyrinthModel,breite);
       dialog      = new Dialogfenster(labyrinthModel,controller);
    }

    @Override
    public void erlaubeGehen(boolean erlaubt)
    {
        dialog.erlaubeGehen(erlaubt);
    }

    @Override
    public void erlaubeGeheRueckwaerts(boolean erlaubt)
    {
        dialog.erlaubeGeheRueckwaerts(erlaubt);
    }

    @Override
    public void erlaubeBewegen(boolean erlaubt)
    {
        dialog.erlaubeBewegen(erlaubt);
    }

    @Override
    public void erlaubeLaden(boolean erlaubt)
    {
        dialog.erlaubeLaden(erlaubt);
    }

    @Override
    public void erlaubeSpeichern(boolean erlaubt)
    {
        dialog.erlaubeSpeichern(erlaubt);
    }

    @Override
    public void setzeHellsichtweite(double hs)
    {
        darstellung.setzeHellsichtweite(hs);
    }
}
