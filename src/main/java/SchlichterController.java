/*
 * Mediates between user actions and the labyrinth model, then tells the view which actions are
 * allowed. spielLaeuft starts false, becomes true after a load and false again on ende; walking
 * forward or back is enabled only while it is true and the model reports a free path. setzeView
 * must be called before any other method, as all of them use the view.
 */
import java.io.File;

public class SchlichterController implements LabyrinthController
{
    private LabyrinthModel model;
    private LabyrinthView view;
    /**
     * Game state that gates movement; only ladeLabyrinth sets it to true.
     */
    private boolean spielLaeuft;
    
    public SchlichterController(LabyrinthModel labyrinthModel)
    {
        model = labyrinthModel;
        spielLaeuft = false;
    }
    
    @Override
    public void setzeView(LabyrinthView neueView)
    {
        // Brings a newly attached view in line with the current state: before any load only
        // loading is offered.
        view = neueView;
        view.erlaubeBewegen(spielLaeuft);
        view.erlaubeGehen(spielLaeuft && model.istFrei());
        view.erlaubeGeheRueckwaerts(spielLaeuft && model.istHintenFrei());
        view.erlaubeLaden(!spielLaeuft);
        view.erlaubeSpeichern(spielLaeuft);
    }

    @Override
    public void gehe()
    {
        // The model moves only when the path ahead is free; the walking switches are then
        // recomputed for the new position, and any move or turn makes saving possible again.
        if(model.istFrei())
        {
            model.gehe();
        }
        view.erlaubeGehen(spielLaeuft && model.istFrei());
        view.erlaubeGeheRueckwaerts(spielLaeuft && model.istHintenFrei());
        view.erlaubeSpeichern(true);
    }

    @Override
    public void geheRueckwaerts()
    {
        if(model.istHintenFrei())
        {
            model.geheRueckwaerts();
        }
        view.erlaubeGehen(spielLaeuft && model.istFrei());
        view.erlaubeGeheRueckwaerts(spielLaeuft && model.istHintenFrei());
        view.erlaubeSpeichern(true);
    }

    @Override
    public void dreheNachLinks()
    {
        model.dreheNachLinks();
        view.erlaubeGehen(spielLaeuft && model.istFrei());
        view.erlaubeGeheRueckwaerts(spielLaeuft && model.istHintenFrei());
        view.erlaubeSpeichern(true);
    }

    @Override
    public void dreheNachRechts()
    {
        model.dreheNachRechts();
        view.erlaubeGehen(spielLaeuft && model.istFrei());
        view.erlaubeGeheRueckwaerts(spielLaeuft && model.istHintenFrei());
        view.erlaubeSpeichern(true);
    }

    @Override
    public void markiere()
    {
        // Toggles the mark on the current position.
        if(model.istMarke())
        {
            model.loescheMarke();
        } else
        {
            model.setzeMarke();
        }
        view.erlaubeSpeichern(true);
    }

    @Override
    public void ladeLabyrinth(File labyrinthDatei)
    {
        model.ladeLabyrinth(labyrinthDatei);
        view.erlaubeBewegen(true);
        view.erlaubeLaden(false);
        view.erlaubeSpeichern(true);
        // Set before the walking switches are computed, so they reflect the loaded labyrinth
        // rather than the stopped state.
        spielLaeuft = true;
        view.erlaubeGehen(spielLaeuft && model.istFrei());
        view.erlaubeGeheRueckwaerts(spielLaeuft && model.istHintenFrei());
    }

    @Override
    public void speichereLabyrinth(File labyrinthDatei)
    {
        // A successful save disables saving and offers loading; on failure saving stays enabled
        // and loading stays off.
        if(model.speichereLabyrinth(labyrinthDatei))
        {
            view.erlaubeSpeichern(false);
            view.erlaubeLaden(true);
        } else
        {
            view.erlaubeSpeichern(true);
            view.erlaubeLaden(false);
        }
        view.erlaubeGehen(spielLaeuft && model.istFrei());
        view.erlaubeGeheRueckwaerts(spielLaeuft && model.istHintenFrei());
    }

    @Override
    public void setzeHellsichtweite(int faktor, int maximum)
    {
        // Ignored when maximum is zero or negative or faktor is negative. Scales faktor/maximum to
        // the side length; 1.0* forces floating-point division, so faktor 3, maximum 4 and side
        // length 10 give 7.5 rather than 7.
        if(maximum >0 && faktor >=0)
        {
            view.setzeHellsichtweite(1.0*faktor*model.gibSeitenlaenge()/maximum);
        }
    }
    
    @Override
    public void ende()
    {
        // Stops movement and offers loading; the walking and saving switches are not changed here.
        spielLaeuft = false;
        view.erlaubeLaden(true);
        view.erlaubeBewegen(false);
    }
}
