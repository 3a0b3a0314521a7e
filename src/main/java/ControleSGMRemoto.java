/*
 * A Swing settings window that starts a background UDP listener (ShutdownUDPCliente) for a chosen
 * server address and port, and saves those settings through PersistenciaSGMRemoto. At startup it
 * loads the saved values, and if a non-empty listening port was saved it starts a listener
 * straight away. OK validates the form, replaces any running listener and saves. Cancel stops the
 * listener. Where a system tray exists, minimizing hides the window behind a tray icon, and
 * clicking that icon brings the window back.
 */
import java.awt.AWTException;
import java.awt.Container;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class ControleSGMRemoto extends JFrame implements MouseListener, ActionListener
{	
	private final String VALIDA_ENDERECO_IP = "\\b(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\b";
	private SystemTray systemTray;
	private TrayIcon iconeTray;
	private Container container;
	private PainelSGMRemoto painelSGMRemoto;
	private String enderecoIPServidor = "";
	/**
	 * Port handed to the listener thread; it is always filled from the listening-port text field,
	 * not from tfPorta.
	 */
	private int portaServidor;
	private int portaEscuta = 5001;
	/**
	 * Current listener thread, or null when none is running; OK replaces it and Cancel closes it
	 * and sets it back to null.
	 */
	ShutdownUDPCliente clienteShutdownFlex = null;
	private PersistenciaSGMRemoto persistencia = null;
	
	public ControleSGMRemoto()
	{
		super("SGM Remoto Flex");
		container = getContentPane();
		addWindowListener(new WindowAdapter()
		{
			public void windowIconified(WindowEvent we)
			{
				// With no tray there is no icon to restore from, so the window is left as an
				// ordinary minimized frame instead of being hidden.
				if(systemTray == null)
					return;
				setVisible(false);
				setState(JFrame.ICONIFIED);
			}
		});

		painelSGMRemoto = new PainelSGMRemoto();
		
		container.add(painelSGMRemoto);
		
		// systemTray is assigned only here, so it stays null on platforms without tray support,
		// which windowIconified relies on.
		if(SystemTray.isSupported())
		{
			systemTray = SystemTray.getSystemTray();
			iconeTray = new TrayIcon(new ImageIcon("Figuras/IconeSGM.png").getImage(),"SGM Remoto");
			
			iconeTray.addMouseListener(this);
			
			try {
				systemTray.add(iconeTray);
			} catch (AWTException awte) {
				System.err.println(awte);
			}
		}

		persistencia = new PersistenciaSGMRemoto();
		
		// Auto-start happens only when a listening port was saved; that text must be numeric,
		// because parseInt below throws on anything else and the constructor would abort.
		if((persistencia.getPortaEscuta() != null) && !persistencia.getPortaEscuta().equals("")){
			painelSGMRemoto.tfEndereco.setText(persistencia.getEndereco());
			painelSGMRemoto.tfPorta.setText(persistencia.getPorta());
			painelSGMRemoto.tfPortaEscuta.setText(persistencia.getPortaEscuta());
			setEnderecoIPServidor(painelSGMRemoto.tfEndereco.getText());
			setPortaServidor(Integer.parseInt(painelSGMRemoto.tfPortaEscuta.getText()));
			System.out.println(portaEscuta);
				
			clienteShutdownFlex = new ShutdownUDPCliente(portaServidor, enderecoIPServidor);
			clienteShutdownFlex.start();
			
			painelSGMRemoto.labelStatus.setText(ResourceBundle.getBundle(IdiomaRemoto.getIdioma()).getString("Escutando_Servidor"));
		}
		
		// The fields are filled again outside the if, so the saved address and port still appear
		// even when no listener was auto-started.
		painelSGMRemoto.tfEndereco.setText(persistencia.getEndereco());
		painelSGMRemoto.tfPorta.setText(persistencia.getPorta());
		painelSGMRemoto.tfPortaEscuta.setText(persistencia.getPortaEscuta());
		
		painelSGMRemoto.btnOk.addActionListener(this);
		painelSGMRemoto.btnCancel.addActionListener(this);
		// Uses the panel's fixed 290x220 preferred size as the frame size.
		setSize(painelSGMRemoto.getPreferredSize());
		setIconImage(new ImageIcon("Figuras/IconeSGM.png").getImage());
		setVisible(true);
		setLocationRelativeTo(null);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setResizable(false);
	}
	
	public static void main(String[] args)
	{
		new ControleSGMRemoto();
	}
	
	public void mouseClicked(MouseEvent e)
	{
		if(e.getSource() == iconeTray)
		{
			setVisible(true);
			setState(JFrame.NORMAL);
		}
	}

	
	public void mousePressed(MouseEvent e)
	{
	}

	
	public void mouseReleased(MouseEvent e)
	{
	}

	
	public void mouseEntered(MouseEvent e)
	{
	}

	
	public void mouseExited(MouseEvent e)
	{
	}
	
	public String getEnderecoIPServidor() {
		return enderecoIPServidor;
	}

	public void setEnderecoIPServidor(String enderecoIPServidor) {
		this.enderecoIPServidor = enderecoIPServidor;
	}

	public int getPortaServidor() {
		return portaServidor;
	}

	public void setPortaServidor(int portaServidor) {
		this.portaServidor = portaServidor;
	}
	public void actionPerformed(ActionEvent e){
		if(e.getSource() == painelSGMRemoto.btnOk){
			// The listening port must be 1 to 5 digits ("5001" passes, "123456" fails), and the
			// address must fully match VALIDA_ENDERECO_IP; otherwise nothing changes except the
			// status text.
			if(painelSGMRemoto.tfPortaEscuta.getText().matches("\\d{1,5}")&&(painelSGMRemoto.tfEndereco.getText().matches(VALIDA_ENDERECO_IP))){
				
				setEnderecoIPServidor(painelSGMRemoto.tfEndereco.getText());
				setPortaServidor(Integer.parseInt(painelSGMRemoto.tfPortaEscuta.getText()));
				
				if(clienteShutdownFlex == null){
					clienteShutdownFlex = new ShutdownUDPCliente(portaServidor, enderecoIPServidor);
					clienteShutdownFlex.start();
				}
				else{
					// The old thread closes its socket before the new one is created, so the new
					// socket can bind the same port without an address-in-use failure.
					clienteShutdownFlex.closeConnections();
					clienteShutdownFlex = new ShutdownUDPCliente(portaServidor, enderecoIPServidor);
					clienteShutdownFlex.start();
				}
				
				// Settings are saved only after a valid OK; tfPorta is stored exactly as typed,
				// with no validation.
				persistencia.setEndereco(painelSGMRemoto.tfEndereco.getText());
				persistencia.setPorta(painelSGMRemoto.tfPorta.getText());
				persistencia.setPortaEscuta(painelSGMRemoto.tfPortaEscuta.getText());
				persistencia.salvaConf();
				painelSGMRemoto.labelStatus.setText(ResourceBundle.getBundle(IdiomaRemoto.getIdioma()).getString("Escutando_Servidor"));
			}else
				painelSGMRemoto.labelStatus.setText(ResourceBundle.getBundle(IdiomaRemoto.getIdioma()).getString("Dados_Invalidos"));

		}
		
		else if(e.getSource() == painelSGMRemoto.btnCancel){
			if(clienteShutdownFlex != null){
				// release the port so a later OK can bind it again
				clienteShutdownFlex.closeConnections();
				clienteShutdownFlex = null;
				painelSGMRemoto.labelStatus.setText(ResourceBundle.getBundle(IdiomaRemoto.getIdioma()).getString("Conexao_cancelada"));
			}else{			
				painelSGMRemoto.labelStatus.setText(ResourceBundle.getBundle(IdiomaRemoto.getIdioma()).getString("Nenhuma_conexao"));
			}
		}
	}

	public int getPortaEscuta() {
		return portaEscuta;
	}

	public void setPortaEscuta(int portaEscuta) {
		this.portaEscuta = portaEscuta;
	}
}
