// Beobachtet Position und Blickrichtung des Eumels, Marken und das Labyrinth selbst
public interface PositionsBeobachter
{
    /**
     * Wird vom Model nach jeder Bewegung, Drehung, Markenänderung und nach dem Laden aufgerufen.
     */
    public void aktualisiereLabyrinthansicht();
}
