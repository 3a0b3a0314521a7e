/*
 * Keeps the server address, server port and listening port as string properties in
 * SGMRemoto.properties in the working directory. The constructor reads the file once, the setters
 * change only memory, and salvaConf writes everything back, so changes are lost unless salvaConf
 * is called after them.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PersistenciaSGMRemoto
{
	private static final String ARQUIVO = "SGMRemoto.properties";
	private Properties conf = new Properties();

	public PersistenciaSGMRemoto()
	{
		// A missing or unreadable file leaves conf empty, so each getter returns null until its
		// value is set.
		try (FileInputStream entrada = new FileInputStream(ARQUIVO)) {
			conf.load(entrada);
		} catch (IOException ioe) {
			// primeira execucao: nada salvo ainda
		}
	}

	public void salvaConf()
	{
		try (FileOutputStream saida = new FileOutputStream(ARQUIVO)) {
			conf.store(saida, "SGM Remoto Flex");
		} catch (IOException ioe) {
			// A failed save is only reported on stderr, so the caller cannot tell that the file
			// was not written.
			System.err.println(ioe.getMessage());
		}
	}

	public String getEndereco() {
		return conf.getProperty("endereco");
	}

	public void setEndereco(String endereco) {
		// Properties rejects a null value with NullPointerException.
		conf.setProperty("endereco", endereco);
	}

	public String getPorta() {
		return conf.getProperty("porta");
	}

	public void setPorta(String porta) {
		conf.setProperty("porta", porta);
	}

	public String getPortaEscuta() {
		return conf.getProperty("portaEscuta");
	}

	public void setPortaEscuta(String portaEscuta) {
		conf.setProperty("portaEscuta", portaEscuta);
	}
}
