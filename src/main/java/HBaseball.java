/*
 * MIDlet entry point that builds one GameCanvas and, on each start, either resumes a saved game or
 * shows the initial screen.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

//MIDlet是J2ME给手机应用程序定义的一个统一入口 
public class HBaseball extends MIDlet {
	
	
	private GameCanvas gameCanvas;

	private Display display;

	public HBaseball()
	{
		display = Display.getDisplay(this);
		// Shares the display through a static field, set before the canvas is created.
		GameCanvas.display = display;
		gameCanvas = new GameCanvas();
	}
	

	public void startApp() 
	{
		if(GameCanvas.isSave){
			// Restores a saved game: the state is set, then load, then the canvas is shown, then
			// play starts.
			gameCanvas.setState(GameCanvas.PLAYING);	//恢复已保存的游戏
			gameCanvas.load();
			display.setCurrent(gameCanvas);      
			gameCanvas.playStart();
		}else{	//属于第一次进入游戏
			// First entry: the INIT state is written both directly and through setState.
			GameCanvas.state = GameCanvas.INIT;
			gameCanvas.setState(GameCanvas.INIT);
			display.setCurrent(gameCanvas);      //游戏界面显示出来	
		}
	}

	public void pauseApp() 
	{
		
	}

	public void destroyApp(boolean unconditional) 
	{
	}

}
