' Creates the desktop shortcut of the installed game. The installer runs it as
' cscript createlnk.vbs <shortcut name> <desktop folder> <target> <icon> <working folder>
' where the desktop folder ends with a backslash. Any failure ends it with exit code 1.
On Error Resume Next
Set args = WScript.Arguments
If args.Count <> 5 Then WScript.Quit 1
Set link = CreateObject("WScript.Shell").CreateShortcut(args(1) & args(0) & ".lnk")
link.TargetPath = args(2)
link.IconLocation = args(3)
link.WorkingDirectory = args(4)
link.Save
If Err.Number <> 0 Then WScript.Quit 1
