package obletro;

import static obletro.WizardTest.rgb;
import static obletro.WizardTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The install, from Next on the settings page to the Completed or the error page. */
public class InstallTest {
   /**
    * A fresh temporary folder for each test, removed afterwards.
    */
   @Rule public TemporaryFolder tmp = new TemporaryFolder();
   RunApp app;

   @After
   public void stop() throws Exception {
      WizardTest.close(app);
   }

   @Test
   public void installCopiesEveryFileThenFinishEndsWithZero() throws Exception {
      File root = tmp.newFolder();
      install(root, false);
      // The bar's maximum must equal the file count before the completed page is checked.
      waitFor(() -> app.bar.getMax() == app.files.length);
      waitFor(() -> app.fase == 4);
      File game = new File(root, "Nfm2-DSmod");
      for (String dir : app.dirs) assertTrue(dir, new File(game, dir).isDirectory());
      for (String file : app.files)
         assertArrayEquals(file, Files.readAllBytes(Paths.get(RunApp.class.getResource("/files/" + file).toURI())), Files.readAllBytes(new File(game, file).toPath()));
      assertEquals("17.txt", app.bar.getText());
      // The plain "not Windows" band below the header.
      waitFor(() -> rgb(app, 300, 80) == 0x323232);
      assertEquals(0, WizardTest.exitStatus(app, app.btnfinish));
   }

   @Test
   public void failedInstallShowsErrorPageThenExitEndsWithZero() throws Exception {
      // A plain file as the root means no folder can be made under it, and data is the first one
      // tried.
      install(tmp.newFile(), false);
      waitFor(() -> app.fase == 19);
      assertEquals("Unable to create folder: data", app.error[1]);
      // The red error band below the header.
      waitFor(() -> rgb(app, 300, 80) == 0xf83131);
      // Closed before the second install, so start finds only the new wizard's frame displayable.
      WizardTest.close(app);
      File root = tmp.newFolder();
      // A directory already standing where the ini file goes makes only that extraction fail.
      assertTrue(new File(root, "Nfm2-DSmod/Nfm2-DSmod.ini").mkdirs());
      install(root, false);
      waitFor(() -> app.fase == 19);
      assertEquals("The file Nfm2-DSmod.ini couldn't be extracted.", app.error[2]);
      assertEquals(0, WizardTest.exitStatus(app, app.btnexit));
   }

   @Test
   public void windowsInstallRunsShortcutScript() throws Exception {
      install(tmp.newFolder(), true);
      waitFor(() -> app.fase == 4);
      // Set only by the shortcut step; the cscript of stubs/ exits 0 only when the extracted script exists.
      assertEquals("Creating shortcut...", app.bar.getText());
      // The green success band below the header.
      waitFor(() -> rgb(app, 300, 80) == 0x63c631);
   }

   /** Steps to the installing page with root as the install folder, winos set once page 2 has read the OS. */
   void install(File root, boolean winos) throws Exception {
      app = WizardTest.start();
      // Set before page 2, which reads the install folder.
      app.insRoot = root;
      WizardTest.go(app, app.btnnext, 1);
      WizardTest.go(app, app.btnnext, 2);
      // Written on the event thread after page 2 has set winos itself from os.name, so this value
      // is the one the install sees.
      EventQueue.invokeAndWait(() -> app.winos = winos);
      WizardTest.click(app, app.btnnext);
      // A folder that can't be made sends the wizard on to the error page within a frame.
      waitFor(() -> app.fase > 2);
   }
}
