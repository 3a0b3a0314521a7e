/*
 * A background thread that binds a UDP socket on the given port and receives datagrams into a
 * 10-byte buffer. When a datagram from the configured server address holds the expected command,
 * it runs the operating system's shutdown command. closeConnections, called from another thread,
 * sets a flag and closes the socket; the blocked receive then throws, and run ends in its catch
 * block.
 */
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

class ShutdownUDPCliente extends Thread{
	
	private int portaEscuta;
	private String enderecoIPServidor;
	/**
	 * Read and written only while holding this object's lock, which coordinates closeConnections
	 * with socket creation in run.
	 */
	private boolean close = false;

	DatagramSocket sc;
	DatagramPacket p;
	
	
	public ShutdownUDPCliente(int porta,String enderecoIPServidor){
		this.portaEscuta = porta;
		this.enderecoIPServidor = enderecoIPServidor;
	}
	
	/**
	 * Closing the socket makes a blocked receive throw a SocketException, which is how a running
	 * thread is stopped.
	 */
	public synchronized void closeConnections(){
		close = true;
		if(sc != null){
			sc.close();
		}
	}
	
	public void run(){
		byte[] buffer = new byte[10];
		
		try {
			p = new DatagramPacket(buffer, buffer.length);
			// The check and the socket creation share the lock with closeConnections. A close that
			// arrives before the bind stops the bind, and a close that arrives after it finds sc
			// set.
			synchronized(this){
				if(close)
					return;
				sc = new DatagramSocket(portaEscuta);
			}
			System.out.println(portaEscuta);
			while (true) {
				// Zeroing the buffer keeps bytes from an earlier, longer packet from leaking into
				// the next comparison.
				Arrays.fill(buffer, (byte) 0);
				sc.receive(p);
				byte[] b = p.getData();
				String ipServer = p.getAddress().toString();
	            ipServer = ipServer.substring(1, ipServer.length());
	            
	            // only the configured server may trigger the shutdown, with the expected command bytes
	            if(b.length > 5 && ipServer.equalsIgnoreCase(enderecoIPServidor)){
	            	// The whole 10-byte buffer, zero padding included, is decoded with the
	            	// platform charset, so a match requires the payload plus trailing zeros to
	            	// equal the literal exactly.
	            	String st = new String(b);
	            	
	            	if(st.equals("CHANGE_ME"+"\0")){
	            		encerraSO();
	            	}
	            }
              }
		}catch (Exception e) {
			System.out.println("Olá Evebody");
            e.printStackTrace();
		}
	}
	
	
	/**
	 * The choice depends on os.name. On Windows, a failure of the first command is ignored and the
	 * second schedules a shutdown 30 seconds out with a message. On Linux, the system halts after
	 * one minute. Any other system does nothing.
	 */
	public void encerraSO(){
		String sistemaOperacional = System.getProperty("os.name").toLowerCase();
		
		if (sistemaOperacional.indexOf("windows") >= 0) {
			try {
				try{
				Runtime.getRuntime().exec("rundll.exe user.exe,ExitWindows");
				}catch(Exception e1){
					
				}
				Runtime.getRuntime().exec("shutdown -s -t 30 -c \"SGM - Sistema de Gerenciamento Exemplo.\"");
			}
			catch (IOException ioe) {
				System.err.println(ioe.getMessage());
				ioe.printStackTrace();
			}

		}

		if (sistemaOperacional.indexOf("linux") >= 0) {
			try {
				Runtime.getRuntime().exec("shutdown -h 1 SGM - Sistema de Gerenciamento Exemplo.");
			}
			catch (IOException ioe) {
				System.err.println(ioe.getMessage());
				ioe.printStackTrace();
			}
		}
		
	}


	public String getEnderecoIPServidor() {
		return enderecoIPServidor;
	}

	public void setEnderecoIPServidor(String enderecoIPServidor) {
		this.enderecoIPServidor = enderecoIPServidor;
	}

	public int getPortaEscuta() {
		return portaEscuta;
	}

	public void setPortaEscuta(int portaEscuta) {
		this.portaEscuta = portaEscuta;
	}
}
