/*
 * Tests the remote shutdown client end to end through its window, its saved configuration and real
 * UDP datagrams on loopback. Each test starts with no configuration file and no shutdown log,
 * builds windows or clients, sends datagrams from a chosen source address and then polls until a
 * condition holds or five seconds pass. A shutdown counts as done when shutdown.log holds exactly
 * one line starting with "shutdown -h 1 ". Windows and clients are registered in lists so that
 * fecha can cancel and release their sockets after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SGMRemotoFlexTest
{
	private static final Path CONFIGURACAO = Paths.get("SGMRemoto.properties");
	private static final Path LOG = Paths.get("shutdown.log");
	private final List<ControleSGMRemoto> janelas = new ArrayList<>();
	private final List<ShutdownUDPCliente> clientes = new ArrayList<>();

	/**
	 * Check passed to espera; it may throw, and espera passes the exception on, which fails the
	 * test.
	 */
	interface Condicao
	{
		boolean vale() throws Exception;
	}

	@Before
	public void limpa() throws Exception
	{
		// Removing both files makes each test look like a first run and keeps log lines from
		// earlier tests out of esperaDesligamento's one-line count.
		Files.deleteIfExists(CONFIGURACAO);
		Files.deleteIfExists(LOG);
	}

	@After
	public void fecha()
	{
		for (ControleSGMRemoto janela : janelas) {
			// Cancel is clicked before dispose so that a window that is still listening lets go of
			// its UDP port before the next test binds one.
			painel(janela).btnCancel.doClick();
			janela.dispose();
		}
		for (ShutdownUDPCliente cliente : clientes)
			cliente.closeConnections();
	}

	@Test
	public void inicioVazioNaoEscutaEInicioComConfiguracaoEscuta() throws Exception
	{
		ControleSGMRemoto primeiro = abre();
		assertEquals("", painel(primeiro).tfEndereco.getText());
		assertEquals("", painel(primeiro).tfPortaEscuta.getText());
		// With no saved configuration the window starts no listener at all.
		assertNull(primeiro.clienteShutdownFlex);

		int porta = portaLivre();
		PersistenciaSGMRemoto persistencia = new PersistenciaSGMRemoto();
		persistencia.setEndereco("127.0.0.1");
		persistencia.setPorta("6000");
		persistencia.setPortaEscuta("" + porta);
		persistencia.salvaConf();

		ControleSGMRemoto janela = abre();
		PainelSGMRemoto painel = painel(janela);
		assertEquals("127.0.0.1", painel.tfEndereco.getText());
		assertEquals("6000", painel.tfPorta.getText());
		assertEquals("" + porta, painel.tfPortaEscuta.getText());
		// The status is checked right after construction, but the socket may bind later, so the
		// listener check polls.
		assertEquals(texto("Escutando_Servidor"), painel.labelStatus.getText());
		espera(() -> escutando(janela.clienteShutdownFlex));
		envia("127.0.0.1", "CHANGE_ME", porta);
		esperaDesligamento();
	}

	@Test
	public void okComDadosValidosSalvaEEscutaComInvalidosNada() throws Exception
	{
		ControleSGMRemoto janela = abre();
		PainelSGMRemoto painel = painel(janela);
		int porta = portaLivre();
		// The last octet 256 is out of range, so this address must be rejected, just like the
		// empty listening port below.
		painel.tfEndereco.setText("127.0.0.256");
		painel.tfPortaEscuta.setText("" + porta);
		painel.btnOk.doClick();
		assertEquals(texto("Dados_Invalidos"), painel.labelStatus.getText());
		painel.tfEndereco.setText("127.0.0.1");
		painel.tfPortaEscuta.setText("");
		painel.btnOk.doClick();
		assertEquals(texto("Dados_Invalidos"), painel.labelStatus.getText());
		assertNull(janela.clienteShutdownFlex);
		// Invalid input must neither start a listener nor create the configuration file.
		assertFalse(Files.exists(CONFIGURACAO));

		painel.tfPortaEscuta.setText("" + porta);
		painel.btnOk.doClick();
		assertEquals(texto("Escutando_Servidor"), painel.labelStatus.getText());
		PersistenciaSGMRemoto salva = new PersistenciaSGMRemoto();
		assertEquals("127.0.0.1", salva.getEndereco());
		assertEquals("" + porta, salva.getPortaEscuta());
		espera(() -> escutando(janela.clienteShutdownFlex));
		envia("127.0.0.1", "CHANGE_ME", porta);
		esperaDesligamento();
	}

	@Test
	public void cancelarLiberaAPortaESemConexaoAvisa() throws Exception
	{
		ControleSGMRemoto janela = abre();
		PainelSGMRemoto painel = painel(janela);
		int porta = portaLivre();
		painel.tfEndereco.setText("127.0.0.1");
		painel.tfPortaEscuta.setText("" + porta);
		painel.btnOk.doClick();
		espera(() -> escutando(janela.clienteShutdownFlex));

		painel.btnCancel.doClick();
		assertEquals(texto("Conexao_cancelada"), painel.labelStatus.getText());
		espera(() -> {
			try (DatagramSocket livre = new DatagramSocket(porta)) {
				return true;
			} catch (SocketException se) {
				return false;
			}
		});
		// A second cancel, with nothing left listening, must give a different message than the
		// first.
		painel.btnCancel.doClick();
		assertEquals(texto("Nenhuma_conexao"), painel.labelStatus.getText());
	}

	@Test
	public void soOComandoDoServidorConfiguradoDesliga() throws Exception
	{
		int porta = portaLivre();
		ShutdownUDPCliente cliente = new ShutdownUDPCliente(porta, "127.0.0.2");
		clientes.add(cliente);
		cliente.start();
		espera(() -> escutando(cliente));
		// Three datagrams: the first comes from an address that is not configured, the second has
		// the wrong content, and only the third should trigger. esperaDesligamento's check for
		// exactly one log line shows that the first two were ignored.
		envia("127.0.0.1", "CHANGE_ME", porta);
		envia("127.0.0.2", "CHANGE", porta);
		envia("127.0.0.2", "CHANGE_ME", porta);
		esperaDesligamento();
	}

	@Test
	public void minimizarEscondeECliqueNoTrayMostra() throws Exception
	{
		assertTrue(SystemTray.isSupported());
		ControleSGMRemoto janela = abre();
		janela.dispatchEvent(new WindowEvent(janela, WindowEvent.WINDOW_ICONIFIED));
		assertFalse(janela.isVisible());

		// The icon is found by checking which tray icon has the window among its mouse listeners.
		// The click is then given to all of that icon's listeners, with the icon set as the event
		// source.
		for (TrayIcon icone : SystemTray.getSystemTray().getTrayIcons()) {
			List<MouseListener> ouvintes = Arrays.asList(icone.getMouseListeners());
			if (!ouvintes.contains(janela))
				continue;
			MouseEvent clique = new MouseEvent(janela, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 8, 8, 1, false, MouseEvent.BUTTON1);
			clique.setSource(icone);
			for (MouseListener ouvinte : ouvintes)
				ouvinte.mouseClicked(clique);
		}
		assertTrue(janela.isVisible());
	}

	@Test
	public void cadaIdiomaTemTodasAsChaves()
	{
		String[] chaves = {"OK", "CANCELAR", "CONFIGURACOES_DO_SERVIDOR", "ENDERECO_DO_SERVIDOR", "PORTA_DE_ESCUTA",
				"Escutando_Servidor", "Dados_Invalidos", "Conexao_cancelada", "Nenhuma_conexao"};
		IdiomaRemoto.setIdiomaIngles();
		assertEquals("ingles", texto("idioma"));
		for (String chave : chaves)
			assertFalse(texto(chave).isEmpty());
		// Ends on Portuguese, the starting value, because the language is static and later tests
		// read their expected texts with it.
		IdiomaRemoto.setIdiomaPortugues();
		assertEquals("portugues", texto("idioma"));
		for (String chave : chaves)
			assertFalse(texto(chave).isEmpty());
	}

	private ControleSGMRemoto abre()
	{
		ControleSGMRemoto janela = new ControleSGMRemoto();
		janelas.add(janela);
		return janela;
	}

	private static PainelSGMRemoto painel(ControleSGMRemoto janela)
	{
		// Assumes the panel is the first component of the content pane; any other layout makes
		// this cast or index fail.
		return (PainelSGMRemoto) janela.getContentPane().getComponent(0);
	}

	private static String texto(String chave)
	{
		// The current language names the bundle, so while it is Portugues the keys are looked up
		// in the bundle with base name Portugues.
		return ResourceBundle.getBundle(IdiomaRemoto.getIdioma()).getString(chave);
	}

	private static boolean escutando(ShutdownUDPCliente cliente)
	{
		// A non-null sc is taken to mean that the client's socket exists and is listening.
		return cliente != null && cliente.sc != null;
	}

	private static int portaLivre() throws Exception
	{
		// Port 0 lets the system pick a free port; the socket is closed on return, so the test can
		// bind that port again.
		try (DatagramSocket socket = new DatagramSocket()) {
			return socket.getLocalPort();
		}
	}

	private static void envia(String origem, String conteudo, int porta) throws Exception
	{
		// Binding to origem sets the datagram's source address, which is what the client compares
		// against its configured server.
		try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName(origem))) {
			byte[] dados = conteudo.getBytes("US-ASCII");
			socket.send(new DatagramPacket(dados, dados.length, InetAddress.getByName("127.0.0.1"), porta));
		}
	}

	private static void espera(Condicao condicao) throws Exception
	{
		long limite = System.currentTimeMillis() + 5000;
		while (!condicao.vale()) {
			// The condition is checked before the deadline, so a condition that already holds
			// passes without waiting; after five seconds the assert fails the test.
			assertTrue("tempo esgotado", System.currentTimeMillis() < limite);
			Thread.sleep(20);
		}
	}

	private static void esperaDesligamento() throws Exception
	{
		// Waits for a line and not just for the file, because the file can exist before anything
		// is written to it.
		espera(() -> Files.exists(LOG) && !Files.readAllLines(LOG).isEmpty());
		List<String> linhas = Files.readAllLines(LOG);
		assertEquals(1, linhas.size());
		assertTrue(linhas.get(0).startsWith("shutdown -h 1 "));
	}
}
