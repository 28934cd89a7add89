package Process;

public class KillProcess
{
	// ends the ManageTool this client started (Screen.lblmanageusersMouseClicked)
	public void killManageUser()
	{
		ProcessHandle.current().descendants()
			.filter(p -> p.info().commandLine().orElse(p.info().command().orElse("")).contains("ManageTool"))
			.forEach(ProcessHandle::destroy);
	}
}
