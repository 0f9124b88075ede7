// Beobachtet Zahlen der Personen im Labyrinth
public interface PersonenBeobachter 
{
    /**
     * Takes no arguments; an implementer registered with the model must read the counts from the
     * model's counting methods itself.
     */
    public void  aktualisierePersonenzahl();
}
