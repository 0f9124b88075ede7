/*
 * Startet das Labyrinthspiel: ein Labyrinth mit der Seitenlänge 10 als Model, ein
 * SchlichterController darauf und als View die 3D-Darstellung mit Dialogfenster. Alles wird im
 * Ereignis-Thread von Swing aufgebaut, in dem danach auch alle Knöpfe und Tasten laufen.
 */
import javax.swing.SwingUtilities;

public class Labyrinthspiel
{
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(() ->
        {
            LabyrinthModel model = new Labyrinth(10);
            LabyrinthController controller = new SchlichterController(model);
            View3DmitDialogfenster view = new View3DmitDialogfenster(model, controller, 600);
            controller.setzeView(view);
        });
    }
}
