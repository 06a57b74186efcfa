import obletro.RunApp;

public class WinRunSparker {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Only hands the arguments on to RunApp.main; every other piece of start-up lives there.
        RunApp.main(args);
    }
    
}
